package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Stato dell'elaborazione AI della lingua. */
private enum class AiLangStatus { IDLE, QUEUED, RUNNING, READY }
