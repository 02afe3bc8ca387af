package com.eltarex.stream.data.network

import android.content.Context
import com.eltarex.stream.BuildConfig
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The network singletons: Json, the four OkHttp clients (backend, player, download, Xtream), the
 * backend Retrofit with EltarexApi, and XtreamDirectApi. Every client resolves through CustomDns;
 * only the backend client carries AuthInterceptor.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Size of the backend's HTTP cache, which HttpCacheInterceptor fills and RetryInterceptor reads. */
    private const val HTTP_CACHE_BYTES = 20L * 1024 * 1024

    /**
     * Xtream calls always pass the full player_api.php URL, so this base only satisfies Retrofit.
     */
    private const val XTREAM_PLACEHOLDER_BASE_URL = "http://localhost/"

    /** The server sends more fields than the DTOs declare. */
    @Provides
    @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // BASIC logs the request line and response code and status, without headers or bodies.
        // Release builds log nothing.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Application interceptors in order: host choice (HostFallbackInterceptor), auth headers, retry
     * with stale-cache fallback, logging. HttpCacheInterceptor is a network interceptor so the
     * cache stores the responses it makes cacheable.
     */
    @Provides
    @Singleton
    @BackendClient
    fun provideBackendOkHttpClient(
        @ApplicationContext context: Context,
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        customDns: CustomDns,
    ): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .cache(Cache(File(context.cacheDir, "http_cache"), HTTP_CACHE_BYTES))
        .addInterceptor(HostFallbackInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(RetryInterceptor())
        .addInterceptor(loggingInterceptor)
        .addNetworkInterceptor(HttpCacheInterceptor())
        .build()

    /** The backend base URL is the first of HostFallbackInterceptor.HOSTS, which may rewrite it. */
    @Provides
    @Singleton
    fun provideRetrofit(@BackendClient client: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl("https://${HostFallbackInterceptor.HOSTS.first()}/")
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * The one EltarexApi instance, so every backend call passes through the backend client's
     * interceptors and cache.
     */
    @Provides
    @Singleton
    fun provideEltarexApi(retrofit: Retrofit): EltarexApi = retrofit.create(EltarexApi::class.java)

    /**
     * The player client has only the DNS choice: no auth headers, cache or logging.
     */
    @Provides
    @Singleton
    @PlayerClient
    fun providePlayerOkHttpClient(customDns: CustomDns): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .build()

    /** Used by AppUpdater for the APK download. */
    @Provides
    @Singleton
    fun provideDownloadOkHttpClient(customDns: CustomDns): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .build()

    /**
     * No AuthInterceptor or cache; panel calls carry their credentials as query parameters.
     */
    @Provides
    @Singleton
    @XtreamClient
    fun provideXtreamOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        customDns: CustomDns,
    ): OkHttpClient = OkHttpClient.Builder()
        .dns(customDns)
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    @Singleton
    fun provideXtreamDirectApi(@XtreamClient client: OkHttpClient, json: Json): XtreamDirectApi =
        Retrofit.Builder()
            .baseUrl(XTREAM_PLACEHOLDER_BASE_URL)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(XtreamDirectApi::class.java)
}
