@file:JvmName("WatchHistoryStoreKt")

package com.eltarex.stream.data.watchhistory

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The property delegate keeps one DataStore per process for this file name.
 */
internal val Context.watchHistoryDataStore by preferencesDataStore(name = "eltarex_watch_history")
