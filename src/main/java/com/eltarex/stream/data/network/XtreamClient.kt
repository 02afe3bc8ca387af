/*
 * Qualifier annotation distinguishing one injected binding from others of the same type.
 */
package com.eltarex.stream.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class XtreamClient
