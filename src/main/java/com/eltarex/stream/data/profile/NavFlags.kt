/*
 * Holds two one-shot navigation values, a profile-open request and a suggested profile name, each
 * returned once by its consume method and then reset.
 */
package com.eltarex.stream.data.profile

import javax.inject.Inject
import javax.inject.Singleton

/** One-shot navigation requests, each cleared when consumed. */
@Singleton
class NavFlags @Inject constructor() {
    @Volatile
    private var openProfile = false
    @Volatile
    private var suggestedProfileName: String? = null

    fun requestOpenProfile() { openProfile = true }
    fun consumeOpenProfile(): Boolean = openProfile.also { openProfile = false }

    /**
     * Blank names are stored as null, so consumeSuggestedProfileName never returns a blank string.
     */
    fun setSuggestedProfileName(name: String?) { suggestedProfileName = name?.ifBlank { null } }
    fun consumeSuggestedProfileName(): String? =
        suggestedProfileName.also { suggestedProfileName = null }
}
