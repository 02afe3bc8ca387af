/*
 * One SpeedTester run's figures: mbps uses decimal megabits, mbytesPerSec binary mebibytes.
 */
package com.eltarex.stream.data.network

data class SpeedTestResult(
    val sizeMb: Int,
    val elapsedMs: Long,
    val bytesDownloaded: Long,
    val mbps: Double,
    val mbytesPerSec: Double,
)
