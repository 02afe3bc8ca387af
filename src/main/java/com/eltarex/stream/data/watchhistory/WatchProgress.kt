package com.eltarex.stream.data.watchhistory

import kotlinx.serialization.Serializable

/**
 * One local watch-history entry. Episode progress uses the id "$movieId#ep$index".
 * updatedAt defaults to creation time, so the newest write sorts first.
 */
@Serializable
data class WatchProgress(
    val id: String,
    val name: String,
    val posterUri: String,
    val backdropUri: String,
    val description: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long = System.currentTimeMillis(),
) {
    /** Fraction watched, 0..1 (1000 of 1000 ms gives 1.0). */
    val progressFraction: Float
        get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f

    /** Finished at 95 %, the threshold the repository also uses to auto-complete a movie. */
    val isCompleted: Boolean
        get() = progressFraction >= 0.95f
}
