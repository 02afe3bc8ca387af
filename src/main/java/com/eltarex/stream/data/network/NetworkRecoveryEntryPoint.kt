/*
 * Hilt entry point on the singleton component that exposes the DNS resolver, the backend- and
 * player-qualified OkHttp clients and the API, so code outside constructor injection can fetch
 * them.
 */
package com.eltarex.stream.data.network

import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NetworkRecoveryEntryPoint {
    fun customDns(): CustomDns

    @BackendClient
    fun backendOkHttp(): OkHttpClient

    @PlayerClient
    fun playerOkHttp(): OkHttpClient

    fun eltarexApi(): EltarexApi
}
