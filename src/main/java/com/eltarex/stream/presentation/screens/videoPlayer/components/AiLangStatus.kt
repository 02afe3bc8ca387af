package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Stato dell'elaborazione AI della lingua. */
internal enum class AiLangStatus { IDLE, QUEUED, RUNNING, READY }
