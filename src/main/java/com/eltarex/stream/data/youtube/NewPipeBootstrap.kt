package com.eltarex.stream.data.youtube

import org.schabi.newpipe.extractor.NewPipe

/**
 * Idempotent one-shot initializer for NewPipeExtractor. Safe to call from any thread.
 */
object NewPipeBootstrap {

    @Volatile
    private var initialized = false

    fun ensureInit() {
        // Fast path reads the volatile flag without locking once init has run.
        if (initialized) return
        synchronized(this) {
            // Rechecked under the lock so two racing threads call NewPipe.init only once.
            if (initialized) return
            NewPipe.init(OkHttpDownloader())
            initialized = true
        }
    }
}
