package com.eltarex.stream.data.api

/**
 * ts pairs with data; internal, so XtreamDirectClient (another file) can keep it in its cache.
 */
internal data class CacheEntry(val ts: Long, val data: Any)
