/*
 * Provides the preferences DataStore that SearchHistoryStore reads and writes.
 */
@file:JvmName("SearchHistoryStoreKt")

package com.eltarex.stream.data.search

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Stored in the preferences file named search_history.
 */
internal val Context.searchHistoryDataStore: DataStore<Preferences> by preferencesDataStore(name = "search_history")
