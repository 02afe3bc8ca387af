package com.eltarex.stream.presentation.screens.mood

import androidx.compose.ui.graphics.Color

// ─── Mood Presets ─────────────────────────────────────────────────────────────

internal data class MoodPreset(
    val label: String,
    val subtitle: String,
    val query: String,
    val backdropUrl: String,
    val accent: Color
)
