/*
 * Declares a qualifier annotation that tells apart otherwise identical injected bindings.
 */
package com.eltarex.stream.data.network

import javax.inject.Qualifier

/**
 * Binary retention keeps the annotation in class files but hides it from reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BackendClient
