/*
 * Provides the single Preferences DataStore that FavouritesStore reads and edits as JSON.
 */
@file:JvmName("FavouritesStoreKt")

package com.eltarex.stream.data.favourites

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate shares one DataStore per process for the file "eltarex_favourites".
 */
internal val Context.favouritesDataStore by preferencesDataStore(name = "eltarex_favourites")
