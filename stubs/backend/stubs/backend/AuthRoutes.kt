// Stand-in for the backend API: sign-in (password, 6-digit code, device code, access code),
// logout, account, profiles, devices and the api/system endpoints.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val MAX_PROFILES = 6
private const val DEVICE_CODE_TTL_SEC = 600L
private const val SUBSCRIPTION_MESSAGE = "Abbonamento non attivo: rinnova l'abbonamento sul forum per accedere."

internal fun subscriptionRequired(message: String = SUBSCRIPTION_MESSAGE) =
    HttpError(403, "subscription_required", message)

/** The profile the request acts for: `X-Profile-Id` when it names one of the account's profiles, else 0 (the account). */
internal fun Req.profileKey(): Long {
    val id = header("X-Profile-Id")?.toLongOrNull() ?: return 0L
    return if (store.profiles.any { it.id == id && it.accountId == auth.accountId }) id else 0L
}

internal fun Req.userJson(a: Account): JsonObject = buildJsonObject {
    put("id", a.id)
    put("ips_id", 10_000 + a.id)
    put("name", a.name)
    put("email", a.email)
    put("group", a.group)
    put("ips_group_name", a.group)
    put("ips_group_id", if (a.paid) 4 else 3)
    put("photo_url", abs("/img/tmdb/avatar/user-${a.id}.png"))
    put("ips_photo_url", abs("/img/tmdb/avatar/user-${a.id}.png"))
    put("ips_photo_is_default", false)
    put("ips_profile_url", abs("/forum/profile/${a.id}-${a.name}"))
    put("formatted_name", a.name.replaceFirstChar { it.uppercase() })
    put("joined", iso(a.joinedAt))
    put("last_activity", iso(store.now()))
    put("fetched_from_ips", a.refreshedAt != null)
    a.refreshedAt?.let { put("fetched_at", iso(it)) }
}

private fun Req.loginReply(a: Account, session: Session) = jsonReply(buildJsonObject {
    put("token", session.token)
    put("token_type", "Bearer")
    put("user", userJson(a))
})

private fun Req.profileJson(p: Profile) = buildJsonObject {
    put("id", p.id)
    put("name", p.name)
    put("avatar_character_id", p.avatar)
    put("is_kids", p.isKids)
    put("has_pin", !p.pin.isNullOrEmpty())
    put("preferred_genres", JsonArray(p.genres.map { JsonPrimitive(it) }))
    put("avatar_url", abs("/img/tmdb/avatar/${p.avatar}.png"))
}

private fun Req.ownProfile(): Profile {
    val id = pLong("id")
    return store.profiles.firstOrNull { it.id == id && it.accountId == auth.accountId }
        ?: throw HttpError(404, "profile_not_found", "Profilo non trovato")
}

private fun Req.applyUpsert(p: Profile) {
    // The app leaves out fields at their default (is_kids=false, no genres), so an upsert body
    // resets them when absent.
    val name = body.str("name")?.trim().orEmpty()
    if (name.isEmpty() || name.length > 30) throw HttpError(422, "invalid_name", "Il nome del profilo deve avere da 1 a 30 caratteri")
    p.name = name
    p.avatar = body.str("avatar_character_id")?.takeIf { it.isNotBlank() } ?: p.avatar
    p.isKids = body.bool("is_kids") ?: false
    p.genres = body.strs("preferred_genres")
}

internal fun authRoutes(r: Router, s: Store) {
    // ── Sign-in ──
    r.on("POST", "api/auth/login") { req ->
        val password = req.body.str("password").orEmpty()
        val ident = (req.body.str("email") ?: req.body.str("name") ?: req.body.str("username")).orEmpty().trim()
        val a = s.accounts.firstOrNull { it.email.equals(ident, true) || it.name.equals(ident, true) }
        if (a == null || a.password != password) throw HttpError(401, "invalid_credentials", "Credenziali sbagliate")
        if (!a.paid) throw subscriptionRequired()
        req.loginReply(a, s.newSession(a.id, "full"))
    }

    r.on("POST", "api/auth/pin") { req ->
        val pin = req.body.str("pin").orEmpty()
        if (!pin.matches(Regex("^\\d{6}$"))) throw HttpError(422, "invalid_pin", "Il codice deve avere 6 cifre")
        val a = s.accounts.firstOrNull { it.loginCode == pin } ?: throw HttpError(401, "invalid_code", "Codice non valido o scaduto")
        if (!a.paid) throw subscriptionRequired()
        req.loginReply(a, s.newSession(a.id, "full"))
    }

    r.on("POST", "api/auth/logout", auth = true) { req ->
        s.sessions.remove(req.auth.token)
        noContent()
    }

    r.on("POST", "api/auth/device") { req ->
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        var code: String
        do {
            code = (1..8).map { alphabet[s.randomHex(1).toInt(16) % alphabet.length] }.joinToString("")
        } while (s.deviceCodes.containsKey(code))
        val now = s.now()
        s.deviceCodes[code] = DeviceCode(code, now, now.plusSeconds(DEVICE_CODE_TTL_SEC))
        jsonReply(buildJsonObject {
            put("code", code)
            put("expires_in", DEVICE_CODE_TTL_SEC)
            put("interval", 2)
            put("auth_url", "${req.baseUrl}/device?code=$code")
        })
    }

    r.on("GET", "api/auth/device/poll/{code}") { req ->
        val dc = s.deviceCodes[req.p("code").uppercase()] ?: throw HttpError(404, "code_not_found", "Codice sconosciuto")
        if (dc.state == "pending" && s.now().isAfter(dc.expiresAt)) dc.state = "expired"
        val body = when (dc.state) {
            "approved" -> {
                val a = s.accountById(dc.accountId!!)
                if (!a.paid) throw subscriptionRequired()
                val token = dc.token ?: s.newSession(a.id, "full").token.also { dc.token = it }
                buildJsonObject {
                    put("status", "authorized")
                    put("token", token)
                    put("user", buildJsonObject {
                        put("id", a.id); put("name", a.name); put("email", a.email); put("group", a.group)
                    })
                }
            }
            "denied" -> buildJsonObject {
                put("status", "denied"); put("error", "access_denied"); put("message", "Accesso negato dalla pagina di conferma.")
            }
            "expired" -> buildJsonObject { put("status", "expired"); put("message", "Codice scaduto") }
            else -> buildJsonObject { put("status", "pending") }
        }
        jsonReply(body)
    }

    r.on("POST", "api/auth/access-code") { req ->
        val code = req.body.str("code").orEmpty().filter { it.isDigit() }
        if (code.length != 16) throw HttpError(422, "invalid_code", "Il codice deve avere 16 cifre")
        val ac = s.accessCodes[code] ?: throw HttpError(404, "code_not_found", "Codice non valido o inesistente.")
        val now = s.now()
        if (now.isAfter(ac.expiresAt)) throw HttpError(410, "code_expired", "Codice scaduto.")
        val a = s.accountById(ac.accountId)
        if (!a.paid) throw subscriptionRequired("Accesso non attivo. Contatta lo staff.")
        val line = ac.lineId?.let { id -> s.lines.first { it.lineId == id } }
        if (ac.scope == "live" && (line == null || !line.active(now))) throw HttpError(403, "line_expired", "Linea IPTV scaduta.")
        val first = ac.redeemedAt == null
        if (first) ac.redeemedAt = now
        req.body.str("profile_name")?.trim()?.takeIf { it.isNotEmpty() && ac.scope != "live" }?.let { name ->
            if (s.profiles.none { it.accountId == a.id && it.name == name } && s.profiles.count { it.accountId == a.id } < MAX_PROFILES) {
                s.profiles += Profile(s.nextProfileId++, a.id, name, "luffy", false, emptyList(), null)
            }
        }
        val session = s.newSession(a.id, ac.scope, line?.lineId)
        jsonReply(buildJsonObject {
            put("token", session.token)
            put("scope", ac.scope)
            put("mode", if (ac.scope == "live") "iptv_only" else "full")
            put("first_access", first)
            put("suggested_name", ac.label.ifBlank { a.name })
            put("user", buildJsonObject {
                put("id", a.id)
                put("name", ac.label.ifBlank { a.name })
                put("scope", ac.scope)
                line?.let { put("iptv_line_expires_at", it.expiresAt.epochSecond) }
                put("access_expires_at", ac.expiresAt.epochSecond)
            })
        })
    }

    // ── Account ──
    r.on("GET", "api/me", auth = true) { req ->
        val a = s.accountById(req.auth.accountId)
        if (req.q("refresh") == "1") a.refreshedAt = s.now()
        jsonReply(req.userJson(a))
    }

    // ── Profiles ──
    r.on("GET", "api/me/profiles", auth = true) { req ->
        jsonReply(buildJsonObject {
            put("profiles", JsonArray(s.profiles.filter { it.accountId == req.auth.accountId }.map { req.profileJson(it) }))
            put("max", MAX_PROFILES)
        })
    }

    r.on("POST", "api/me/profiles", auth = true) { req ->
        if (s.profiles.count { it.accountId == req.auth.accountId } >= MAX_PROFILES) {
            throw HttpError(422, "max_profiles", "Hai già $MAX_PROFILES profili")
        }
        val p = Profile(s.nextProfileId++, req.auth.accountId, "", "luffy", false, emptyList(), null)
        req.applyUpsert(p)
        s.profiles += p
        jsonReply(req.profileJson(p), 201)
    }

    r.on("PATCH", "api/me/profiles/{id}", auth = true) { req ->
        val p = req.ownProfile()
        if (req.body.has("name")) req.applyUpsert(p)
        if (req.body.has("pin")) {
            val pin = req.body.str("pin").orEmpty()
            if (pin.isNotEmpty() && !pin.matches(Regex("^\\d{4}$"))) throw HttpError(422, "invalid_pin", "Il PIN deve avere 4 cifre")
            p.pin = pin.ifEmpty { null }
        }
        if (!req.body.has("name") && !req.body.has("pin")) throw HttpError(422, "nothing_to_update", "Nessun campo da aggiornare")
        jsonReply(req.profileJson(p))
    }

    r.on("DELETE", "api/me/profiles/{id}", auth = true) { req ->
        val p = req.ownProfile()
        s.profiles.remove(p)
        noContent()
    }

    r.on("POST", "api/me/profiles/{id}/verify-pin", auth = true) { req ->
        val p = req.ownProfile()
        // A wrong PIN is 403, not 401: a 401 would sign the whole app out.
        if (!p.pin.isNullOrEmpty() && p.pin != req.body.str("pin")) throw HttpError(403, "wrong_pin", "PIN errato")
        noContent()
    }

    // ── Devices ──
    r.on("POST", "api/me/devices", auth = true) { req ->
        val b = req.body
        val deviceId = (b.str("device_id") ?: b.str("deviceId"))?.takeIf { it.isNotBlank() }
            ?: throw HttpError(422, "invalid_device", "device_id mancante")
        val now = s.now()
        val mine = s.devices.getOrPut(req.auth.accountId) { LinkedHashMap() }
        val d = mine[deviceId]?.also { it.fields = b; it.lastSeenAt = now }
            ?: Device(deviceId, b, now, now, s.nextDeviceId++).also { mine[deviceId] = it }
        jsonReply(buildJsonObject {
            put("data", buildJsonObject {
                put("id", d.id)
                put("device_id", d.deviceId)
                fun f(snake: String, camel: String) = b.str(snake) ?: b.str(camel)
                put("device_name", f("device_name", "deviceName"))
                put("platform", b.str("platform"))
                put("app_version", f("app_version", "appVersion"))
                put("manufacturer", b.str("manufacturer"))
                put("model", b.str("model"))
                put("android_version", f("android_version", "androidVersion"))
                put("created_at", iso(d.createdAt))
                put("last_seen_at", iso(d.lastSeenAt))
            })
        }, 201)
    }

    // ── System ──
    r.on("GET", "api/system/avatars") { req ->
        jsonReply(buildJsonObject {
            put("avatars", buildJsonObject { s.avatars.forEach { put(it, req.abs("/img/tmdb/avatar/$it.png")) } })
        })
    }

    r.on("GET", "api/system/app-brand") { req ->
        val b = s.seed.obj("app_brand") ?: JsonObject(emptyMap())
        jsonReply(buildJsonObject {
            put("splash", req.abs(b.str("splash")))
            put("logo", req.abs(b.str("logo")))
        })
    }

    r.on("GET", "api/system/app-version") { req ->
        val v = s.appVersion
        val code = v.int("version_code") ?: 0
        val name = v.str("version_name") ?: ""
        jsonReply(buildJsonObject {
            put("version_code", code)
            put("version_name", name)
            put("version_label", v.str("version_label") ?: name)
            put("apk_url", "${req.baseUrl}/apk/eltarex-$code.apk")
            put("apk_url_mirror", "${req.baseUrl}/apk/mirror/eltarex-$code.apk")
            put("size_mb", v.int("size_mb") ?: 1)
            put("min_supported_code", v.int("min_supported_code") ?: 0)
            put("force_update", v.bool("force_update") ?: false)
            put("release_notes", v.str("release_notes") ?: "")
            put("whats_new", v.str("whats_new") ?: "")
            put("released_at", iso(s.startedAt.minusSeconds((v.int("released_days") ?: 0) * 86400L)))
        })
    }
}

