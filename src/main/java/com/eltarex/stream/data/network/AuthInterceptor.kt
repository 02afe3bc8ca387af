package com.eltarex.stream.data.network

import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val authEventBus: AuthEventBus,
    private val selectedProfileStore: SelectedProfileStore,
) : Interceptor {
    /** Application-scoped for cache pre-warming — never cancelled. */
    private val cacheScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Cached values for the OkHttp thread — populated by background flow collectors. */
    @Volatile
    private var cachedToken: String? = null

    @Volatile
    private var cachedProfileId: String? = null

    init {
        // Keep cache warm from the stores' flows so intercept() normally
        // doesn't have to block on the stores.
        cacheScope.launch { tokenStore.tokenFlow.collect { cachedToken = it } }
        cacheScope.launch { selectedProfileStore.rawId.collect { cachedProfileId = it } }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val path = original.url.encodedPath

        // Skip auth for login endpoint (no token yet)
        if (path.endsWith("/auth/login")) {
            val request = original.newBuilder()
                .header("Accept", "application/json")
                .header("X-App-Id", "com.eltarex.stream")
                .build()
            return chain.proceed(request)
        }

        // Use cached token. Load from the store only if the flow hasn't emitted yet.
        val token = cachedToken ?: run {
            // Blocks the OkHttp thread for at most 2 s; on timeout the token is null and the
            // request goes out without Authorization.
            val loaded = runBlocking {
                withTimeoutOrNull(2_000) { tokenStore.getToken() }
            }
            // Only a non-null result is cached, so a missing token is looked up again on every
            // request until the flow emits.
            if (loaded != null) cachedToken = loaded
            loaded
        }

        val builder = original.newBuilder()
            .header("Accept", "application/json")
            .header("X-App-Id", "com.eltarex.stream")
        if (!token.isNullOrBlank()) {
            builder.header("Authorization", "Bearer $token")
        }

        // Use cached profile ID. Load from the store only if the flow hasn't emitted yet.
        val rawProfileId = cachedProfileId ?: run {
            val loaded = runBlocking {
                withTimeoutOrNull(2_000) { selectedProfileStore.getRawId() }
            }
            if (loaded != null) cachedProfileId = loaded
            loaded
        }
        // Only attach X-Profile-Id when it's a numeric profile ID;
        // otherwise omit the header entirely.
        if (rawProfileId != null && rawProfileId.toLongOrNull() != null) {
            builder.header("X-Profile-Id", rawProfileId)
        }

        val response = chain.proceed(builder.build())

        // Requests sent without a token don't trigger logout on 401; only a rejected bearer token
        // does.
        if (response.code == 401 && !token.isNullOrBlank()) {
            // Token rejected — clear in-memory cache and stored token, notify app level.
            cachedToken = null
            // Clearing the store runs off the OkHttp thread; failures are swallowed so the
            // response still returns.
            cacheScope.launch { runCatching { tokenStore.clear() } }
            authEventBus.emitUnauthorized()
        }

        return response
    }
}
