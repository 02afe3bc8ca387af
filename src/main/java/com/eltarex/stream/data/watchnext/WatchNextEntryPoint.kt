package com.eltarex.stream.data.watchnext

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point that exposes the [WatchNextRepository] to code that can't use
 * constructor injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WatchNextEntryPoint {
    /**
     * Callers reach this from outside Hilt-injected classes and get the singleton-scoped
     * repository.
     */
    fun watchNextRepository(): WatchNextRepository
}
