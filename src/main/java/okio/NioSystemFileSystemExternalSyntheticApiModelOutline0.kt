/*
 * Gives callers static functions that build a CloseGuard, an empty CompletableFuture and a
 * StampedLock, plus one that reads from a cache keyed by class.
 */
package okio

import android.util.CloseGuard
import java.util.concurrent.CompletableFuture
import java.util.concurrent.locks.StampedLock
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

// Wraps constructor and method calls to these APIs in separate static methods.
object `NioSystemFileSystem$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(): CloseGuard = CloseGuard()

    /**
     * Hands baseClass straight to the cache's get and returns that result unchanged, typed as
     * nullable.
     */
    @JvmStatic
    fun m(
        cache: `ClassValueCtorCache$cache$1`,
        baseClass: Class<*>
    ): Any? = cache.get(baseClass)

    /**
     * The future starts incomplete, so the caller must complete it.
     */
    @JvmStatic
    fun m_2(): CompletableFuture<Any?> = CompletableFuture()

    @JvmStatic
    fun m_3(): StampedLock = StampedLock()
}
