package com.eltarex.stream.data.api

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt component accessor — inject qilinmaydigan klasslardan
 * EltarexApi'ni olish uchun.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EltarexApiEntryPoint {
    /**
     * This returns the same singleton-scoped EltarexApi instance that injected classes receive.
     */
    fun eltarexApi(): EltarexApi
}
