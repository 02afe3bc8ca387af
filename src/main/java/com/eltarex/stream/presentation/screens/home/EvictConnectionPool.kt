/*
 * Closes and removes the idle connections in the backend OkHttp client's pool.
 */
package com.eltarex.stream.presentation.screens.home

private fun HomeScreeViewModel.evictConnectionPool() {
    backendOkHttp.connectionPool.evictAll()
}
