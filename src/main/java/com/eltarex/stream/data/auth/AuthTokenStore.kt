package com.eltarex.stream.data.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name; opening the same name twice
 * would conflict.
 */
private val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "eltarex_auth")
