package com.eltarex.stream.presentation.common

// ── Trailer player resolution ────────────────────────────────────────────────

data class TrailerStreamResult(val videoUrl: String, val audioUrl: String?)
