package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except id defaults to null, so a JSON response that omits any other key still
 * decodes; a missing "id" fails decoding. Snake_case keys map through SerialName.
 */
@Serializable
data class UserDto(
    val id: Int,
    @SerialName("ips_id") val ipsId: Long? = null,
    val name: String? = null,
    val email: String? = null,
    val group: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null,
    // --- Campi IPS aggiuntivi ---
    @SerialName("ips_group_name") val ipsGroupName: String? = null,
    @SerialName("ips_group_id") val ipsGroupId: Int? = null,
    @SerialName("ips_photo_url") val ipsPhotoUrl: String? = null,
    @SerialName("ips_photo_is_default") val ipsPhotoIsDefault: Boolean? = null,
    @SerialName("ips_profile_url") val ipsProfileUrl: String? = null,
    @SerialName("cover_photo_url") val coverPhotoUrl: String? = null,
    @SerialName("formatted_name") val formattedName: String? = null,
    val title: String? = null,
    @SerialName("rank_name") val rankName: String? = null,
    @SerialName("rank_icon") val rankIcon: String? = null,
    @SerialName("rank_points") val rankPoints: Int? = null,
    @SerialName("achievements_points") val achievementsPoints: Int? = null,
    val posts: Int? = null,
    val reputation: Int? = null,
    @SerialName("profile_views") val profileViews: Int? = null,
    val joined: String? = null,
    @SerialName("last_activity") val lastActivity: String? = null,
    @SerialName("last_visit") val lastVisit: String? = null,
    @SerialName("last_post") val lastPost: String? = null,
    val birthday: String? = null,
    val about: String? = null,
    val location: String? = null,
    val interests: String? = null,
    val occupation: String? = null,
    @SerialName("fetched_from_ips") val fetchedFromIps: Boolean? = null,
    @SerialName("fetched_at") val fetchedAt: String? = null,
) {
    /** Gruppo da mostrare: usa ips_group_name se disponibile, altrimenti `group`, fallback "Utente". */
    val displayGroup: String get() = ipsGroupName ?: group ?: "Utente"

    /** Nome da mostrare: usa `name` se disponibile, altrimenti "Utente". */
    val displayName: String get() = name ?: "Utente"

    /** Lettera da mostrare nell'avatar: prima lettera in maiuscolo di `displayName`. */
    val avatarLetter: String get() = displayName.firstOrNull()?.uppercaseChar()?.toString() ?: "U"

    /**
     * URL foto profilo reale, preferendo ips_photo_url a photo_url.
     * Esclude:
     * - valori che non iniziano con "http"
     * - tutto, se ips_photo_is_default è true
     */
    val effectivePhotoUrl: String? get() = listOfNotNull(ipsPhotoUrl, photoUrl)
        .firstOrNull { it.startsWith("http") && ipsPhotoIsDefault != true }
}
