package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for resolving [EltarexApi] from code that is not directly
 * inside a Hilt-managed scope.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrailerApiEntryPoint {
    /**
     * Resolved via EntryPoints from a singleton-scoped component, so callers share the
     * application-wide instance.
     */
    fun eltarexApi(): EltarexApi
}
