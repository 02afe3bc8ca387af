/*
 * Lets callers get the singleton-scoped OkHttpClient from Hilt through an entry point, without
 * constructor injection.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlayerEntryPoint {
    fun playerOkHttp(): OkHttpClient
}
