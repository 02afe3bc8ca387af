package com.eltarex.stream.presentation.screens.videoPlayer.components

/** EPG di un canale: programma corrente + prossimo. */
data class ChannelEpg(val now: EpgProgram? = null, val next: EpgProgram? = null)
