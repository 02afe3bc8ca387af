package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── Auto-Sync ────────────────────────────────────────────────────────────────

/** Respuesta de auto-sincronización de subtítulos. El cliente
 *  recibe el offset final a aplicar.
 */
@Serializable
data class AutoSyncResponseDto(
    /** Offset a aplicar al player, en milisegundos. */
    @SerialName("offset_ms") val offsetMs: Int = 0,
    /** True si la respuesta vino de caché. */
    val cached: Boolean = false,
    /** Timestamp del primer audio detectado. */
    @SerialName("audio_first_ms") val audioFirstMs: Int? = null,
    /** Timestamp de la primera cue del VTT. */
    @SerialName("vtt_first_ms") val vttFirstMs: Int? = null,
    /** Mensaje de error legible si algo falló. */
    val error: String? = null,
)
