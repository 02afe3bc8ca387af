package com.eltarex.stream.data.api

/**
 * ts pairs with data; being private, it is visible only inside this file.
 */
private data class CacheEntry(val ts: Long, val data: Any)
