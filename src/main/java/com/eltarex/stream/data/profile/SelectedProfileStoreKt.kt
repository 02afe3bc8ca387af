/*
 * Provides the preferences DataStore that holds SelectedProfileStore's selected profile id.
 */
@file:JvmName("SelectedProfileStoreKt")

package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * A top-level delegate, so one DataStore instance serves this file name per process.
 */
internal val Context.selectedProfileDataStore by preferencesDataStore(name = "eltarex_selected_profile")
