/*
 * Gives code that Hilt does not inject a way to look up the app-wide LastClickedTracker binding
 * from the singleton component.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.navigation.LastClickedTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for retrieving [LastClickedTracker].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MoviesRowTrackerEntryPoint {
    /**
     * Hilt generates the implementation and returns whatever binding the singleton component
     * provides.
     */
    fun lastClickedTracker(): LastClickedTracker
}
