/*
 * Qualifier annotation telling OkHttpClient bindings apart, as on playerOkHttp in
 * NetworkRecoveryEntryPoint.
 */
package com.eltarex.stream.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PlayerClient
