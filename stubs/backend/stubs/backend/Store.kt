// Stand-in for the backend API and the IPTV panel: the in-memory state, loaded from the seed file.
package stubs.backend

import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

// ── JSON helpers ─────────────────────────────────────────────────────────────────────────────

internal fun errorJson(error: String, message: String?): JsonObject = buildJsonObject {
    put("error", error)
    if (message != null) put("message", message)
}

internal fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
internal fun JsonObject.int(k: String): Int? = (this[k] as? JsonPrimitive)?.let { it.intOrNull ?: it.contentOrNull?.toIntOrNull() }
internal fun JsonObject.long(k: String): Long? = (this[k] as? JsonPrimitive)?.let { it.longOrNull ?: it.contentOrNull?.toLongOrNull() }
internal fun JsonObject.dbl(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
internal fun JsonObject.bool(k: String): Boolean? = (this[k] as? JsonPrimitive)?.let { it.booleanOrNull ?: it.contentOrNull?.toBooleanStrictOrNull() }
internal fun JsonObject.obj(k: String): JsonObject? = this[k] as? JsonObject
internal fun JsonObject.arr(k: String): List<JsonElement> = (this[k] as? JsonArray) ?: emptyList()
internal fun JsonObject.strs(k: String): List<String> = arr(k).mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
internal fun JsonObject.has(k: String): Boolean = containsKey(k)


private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
private val XTREAM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)

/** ISO-8601 UTC with fixed millisecond digits, so the strings sort in time order. */
internal fun iso(t: Instant): String = ISO.format(t)
internal fun xtreamTime(t: Instant): String = XTREAM_TIME.format(t)

/** Lower case without accents, for title and keyword matching. */
internal fun norm(s: String): String =
    java.text.Normalizer.normalize(s.lowercase(), java.text.Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")

internal fun words(s: String): List<String> = norm(s).split(Regex("[^a-z0-9]+")).filter { it.length >= 2 }

// ── Model ────────────────────────────────────────────────────────────────────────────────────

internal class Account(
    val id: Int, val name: String, val email: String, val password: String, val loginCode: String,
    val group: String, val joinedAt: Instant, var preferredLineId: Int?,
) {
    var paid = false
    var refreshedAt: Instant? = null
}

internal class Profile(
    val id: Long, val accountId: Int, var name: String, var avatar: String, var isKids: Boolean,
    var genres: List<String>, var pin: String?,
)

internal class AccessCode(
    val code: String, val scope: String, val accountId: Int, val lineId: Int?, val label: String, val expiresAt: Instant,
) {
    var redeemedAt: Instant? = null
}

internal class IptvLine(
    val lineId: Int, val accountId: Int, val label: String, val username: String, val password: String,
    val expiresAt: Instant, val createdAt: Instant, val maxConnections: Int,
) {
    fun active(now: Instant) = now.isBefore(expiresAt)
}

internal class Category(val id: Long, val name: String, val slug: String)
internal class Platform(val slug: String, val name: String, val color: String, val domain: String?)
internal class Episode(val name: String, val runtime: Int, val overview: String)

internal class Vod(
    val id: Long, val videoboxId: Long, val title: String, val originalTitle: String?, val type: String,
    val categoryId: Long, val year: String?, val genres: List<String>, val overview: String, val runtime: Int?,
    val rating: String?, val director: String?, val cast: List<Pair<String, String>>, val platforms: List<String>,
    val sections: List<String>, val moods: List<String>, val views: Int, val popularity: Double, val featured: Boolean,
    val postedAt: Instant, val audio: String?, val trailer: String?, val tmdbId: Long?, val season: Int?,
    val episodes: List<Episode>, val intro: Pair<Int, Int>?, val subtitleLangs: List<String>, val originalLanguage: String,
) {
    val isSeries get() = type == "tv"
    /** Series title without the season suffix, for grouping and matching. */
    val showTitle get() = originalTitle ?: title
}

internal class Session(val token: String, val accountId: Int, val scope: String, val lineId: Int?)

internal class DeviceCode(val code: String, val createdAt: Instant, val expiresAt: Instant) {
    var state = "pending"          // pending | approved | denied | expired
    var accountId: Int? = null
    var token: String? = null
}

internal class Device(val deviceId: String, var fields: JsonObject, val createdAt: Instant, var lastSeenAt: Instant, val id: Long)

internal class Progress(
    val vodId: Long, var positionMs: Long, var durationMs: Long, var episodeIndex: Int?, var episodeTotal: Int?,
    var updatedAt: Instant,
)

internal class Watched(val vodId: Long, val at: Instant)

/** What one profile (or the account itself, profile 0) keeps: lists ordered most recent first. */
internal class Personal {
    val favourites = LinkedHashMap<Long, Instant>()
    val progress = LinkedHashMap<Long, Progress>()
    val watched = LinkedHashMap<Long, Watched>()
    val reactions = HashMap<Long, MutableSet<String>>()
    val reactionOrder = LinkedHashMap<String, Instant>()   // "type:vodId" → when set
    val history = LinkedHashMap<Long, Instant>()
}

internal class Notification(val id: Long, val title: String, val body: String, val createdAt: Instant, val image: String?, val vodId: Long?)

internal class Channel(
    val streamId: Long, val num: Int, val name: String, val categoryId: String, val epgId: String,
    val programmes: List<Triple<String, String, Int>>,
)

internal class SubtitleCandidate(
    val vodId: Long, val episode: Int?, val fileId: String, val source: String, val language: String, val release: String,
    val fps: Double, val downloads: Int, val votes: Int, val ratings: Double, val uploader: String,
    val uploadedAt: Instant, val driftMs: Int, val hearingImpaired: Boolean,
)

internal class SubtitleTrack(
    val id: Long, val vodId: Long, val episodeIndex: Int?, val language: String, val sourceKind: String,
    val source: String, val fileId: String?,
    /** How far the track's cues sit after the media's speech (what auto-sync measures). */
    var driftMs: Int,
    var status: String, var progress: Int, val createdAt: Instant,
) {
    var autoSynced = false
}

// ── Store ────────────────────────────────────────────────────────────────────────────────────

internal class Store(seedFile: File) {
    private val lock = Any()
    fun <T> locked(block: () -> T): T = synchronized(lock) { block() }

    val startedAt: Instant = Instant.now().truncatedTo(ChronoUnit.MILLIS)
    private var lastTick = startedAt

    /** A strictly increasing clock, so "most recent first" orders are stable. */
    fun now(): Instant {
        val t = Instant.now().truncatedTo(ChronoUnit.MILLIS)
        lastTick = if (t.isAfter(lastTick)) t else lastTick.plusMillis(1)
        return lastTick
    }

    private val random = SecureRandom()
    fun randomHex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    val requestLog = LinkedHashMap<String, Int>()
    /** Whether dns-query answers; a test turns it off to see the app fall back to the system resolver. */
    var dohAvailable = true
    /** Whether api/live/me also sends base_url_resolved; without it the app builds the panel's base from server_url. */
    var sendsResolvedBase = true
    /** The usernames player_api.php was called with, oldest first. */
    val panelUsers = ArrayList<String>()

    /** The small media files (beside the seed file, in media/). */
    val mediaDir = File(seedFile.absoluteFile.parentFile, "media")

    val seed: JsonObject = Json.parseToJsonElement(seedFile.readText()).jsonObject

    val accounts = ArrayList<Account>()
    val profiles = ArrayList<Profile>()
    var nextProfileId = 100L
    val accessCodes = LinkedHashMap<String, AccessCode>()
    val lines = ArrayList<IptvLine>()
    val avatars: List<String> = seed.strs("avatars")
    val categories = ArrayList<Category>()
    val platforms = ArrayList<Platform>()
    val peoplePhotos = HashMap<String, Boolean>()
    val vod = LinkedHashMap<Long, Vod>()
    val notifications = ArrayList<Notification>()
    val liveCategories = ArrayList<Pair<String, String>>()
    val channels = ArrayList<Channel>()
    val candidates = ArrayList<SubtitleCandidate>()
    val subtitleLanguages: List<Pair<String, String>>
    val tracks = ArrayList<SubtitleTrack>()
    var nextTrackId = 1L
    var appVersion: JsonObject

    val sessions = HashMap<String, Session>()
    val deviceCodes = LinkedHashMap<String, DeviceCode>()
    val devices = HashMap<Int, LinkedHashMap<String, Device>>()
    var nextDeviceId = 1L
    private val personal = HashMap<Pair<Int, Long>, Personal>()

    init {
        val t0 = startedAt
        fun daysAgo(d: Number?) = t0.minusSeconds(((d ?: 0).toDouble() * 86400).toLong())
        for (a in seed.arr("accounts").map { it.jsonObject }) {
            val acc = Account(
                a.int("id")!!, a.str("name")!!, a.str("email")!!, a.str("password")!!, a.str("login_code")!!,
                a.str("group") ?: "Membri", daysAgo(a.int("joined_days")), a.int("preferred_line_id"),
            )
            accounts += acc
            for (p in a.arr("profiles").map { it.jsonObject }) {
                profiles += Profile(
                    p.long("id")!!, acc.id, p.str("name")!!, p.str("avatar") ?: "luffy", p.bool("is_kids") ?: false,
                    p.strs("genres"), p.str("pin"),
                )
            }
        }
        nextProfileId = (profiles.maxOfOrNull { it.id } ?: 0L) + 100
        for (l in seed.arr("iptv_lines").map { it.jsonObject }) {
            lines += IptvLine(
                l.int("line_id")!!, account(l.str("account")!!).id, l.str("label")!!, l.str("username")!!, l.str("password")!!,
                t0.plusSeconds(l.long("expires_in_days")!! * 86400), daysAgo(200), l.int("max_connections") ?: 1,
            )
        }
        for (c in seed.arr("access_codes").map { it.jsonObject }) {
            val lineId = c.int("line_id")
            val accountId = c.str("account")?.let { account(it).id } ?: lines.first { it.lineId == lineId }.accountId
            accessCodes[c.str("code")!!] = AccessCode(
                c.str("code")!!, c.str("scope")!!, accountId, lineId, c.str("label") ?: "",
                t0.plusSeconds(c.long("expires_in_days")!! * 86400),
            )
        }
        for (c in seed.arr("categories").map { it.jsonObject }) categories += Category(c.long("id")!!, c.str("name")!!, c.str("slug")!!)
        for (p in seed.arr("platforms").map { it.jsonObject }) platforms += Platform(p.str("slug")!!, p.str("name")!!, p.str("color")!!, p.str("domain"))
        for (p in seed.arr("people").map { it.jsonObject }) peoplePhotos[p.str("name")!!] = p.bool("photo") ?: false
        for (v in seed.arr("vod").map { it.jsonObject }) {
            val id = v.long("id")!!
            vod[id] = Vod(
                id = id, videoboxId = v.long("videobox_id") ?: (5000 + id), title = v.str("title")!!,
                originalTitle = v.str("original_title"), type = v.str("type")!!, categoryId = v.long("category")!!,
                year = v.str("year"), genres = v.strs("genres"), overview = v.str("overview") ?: "", runtime = v.int("runtime"),
                rating = v.str("rating"), director = v.str("director"),
                cast = v.arr("cast").map { c -> c.jsonArray.let { it[0].jsonPrimitive.content to it[1].jsonPrimitive.content } },
                platforms = v.strs("platforms"), sections = v.strs("sections"), moods = v.strs("moods"),
                views = v.int("views") ?: 0, popularity = v.dbl("popularity") ?: 0.0, featured = v.bool("featured") ?: false,
                postedAt = daysAgo(v.dbl("posted_days")), audio = v.str("audio"), trailer = v.str("trailer"),
                tmdbId = v.long("tmdb_id"), season = v.int("season"),
                episodes = v.arr("episodes").map { e ->
                    e.jsonArray.let { Episode(it[0].jsonPrimitive.content, it[1].jsonPrimitive.intOrNull ?: 0, it[2].jsonPrimitive.content) }
                },
                intro = v.arr("intro").takeIf { it.size == 2 }?.let { it[0].jsonPrimitive.intOrNull!! to it[1].jsonPrimitive.intOrNull!! },
                subtitleLangs = v.strs("subtitles"), originalLanguage = v.str("original_language") ?: "it",
            )
        }
        for (n in seed.arr("notifications").map { it.jsonObject }) {
            notifications += Notification(
                n.long("id")!!, n.str("title")!!, n.str("body")!!, t0.minusSeconds((n.dbl("age_hours") ?: 0.0).times(3600).toLong()),
                n.str("image"), n.long("vod_id"),
            )
        }
        for (c in seed.arr("live_categories").map { it.jsonObject }) liveCategories += c.str("id")!! to c.str("name")!!
        for (c in seed.arr("live_channels").map { it.jsonObject }) {
            channels += Channel(
                c.long("stream_id")!!, c.int("num")!!, c.str("name")!!, c.str("category")!!, c.str("epg_id") ?: "",
                c.arr("programmes").map { p -> p.jsonArray.let { Triple(it[0].jsonPrimitive.content, it[1].jsonPrimitive.content, it[2].jsonPrimitive.intOrNull!!) } },
            )
        }
        subtitleLanguages = seed.arr("subtitle_languages").map { it.jsonObject.let { o -> o.str("language")!! to o.str("language_name")!! } }
        for (c in seed.arr("subtitle_candidates").map { it.jsonObject }) {
            candidates += SubtitleCandidate(
                c.long("vod_id")!!, c.int("episode"), c.str("file_id")!!, c.str("source") ?: "opensubtitles", c.str("language")!!,
                c.str("release") ?: "", c.dbl("fps") ?: 0.0, c.int("downloads") ?: 0, c.int("votes") ?: 0, c.dbl("ratings") ?: 0.0,
                c.str("uploader") ?: "", daysAgo(c.int("uploaded_days")), c.int("drift_ms") ?: 0, c.bool("hearing_impaired") ?: false,
            )
        }
        // Tracks the catalogue already has: human-made, in time with the media.
        for (v in vod.values) for (lang in v.subtitleLangs) {
            tracks += SubtitleTrack(nextTrackId++, v.id, null, lang, "human", "upload", null, 0, "ready", 100, daysAgo(30))
        }
        val av = seed.obj("app_version") ?: JsonObject(emptyMap())
        appVersion = av
    }

    // ── Look-ups ──

    fun account(email: String): Account =
        accounts.firstOrNull { it.email.equals(email, ignoreCase = true) } ?: error("no seed account $email")

    fun accountById(id: Int): Account = accounts.first { it.id == id }

    fun deviceCode(code: String): DeviceCode = deviceCodes[code.uppercase()] ?: error("no device code $code")

    fun category(id: Long): Category? = categories.firstOrNull { it.id == id }

    fun personal(accountId: Int, profileId: Long): Personal = personal.getOrPut(accountId to profileId) { Personal() }

    fun newSession(accountId: Int, scope: String, lineId: Int? = null): Session {
        val s = Session(randomHex(24), accountId, scope, lineId)
        sessions[s.token] = s
        return s
    }

    fun publishAppVersion(code: Int, name: String, whatsNew: String, force: Boolean) {
        appVersion = buildJsonObject {
            appVersion.forEach { (k, v) -> put(k, v) }
            put("version_code", code)
            put("version_name", name)
            put("version_label", name)
            put("whats_new", whatsNew)
            put("force_update", force)
            put("released_days", 0)
        }
    }

    fun addNotification(title: String, body: String, vodId: Long?): Long {
        val id = (notifications.maxOfOrNull { it.id } ?: 0L) + 1
        notifications += Notification(id, title, body, now(), null, vodId)
        return id
    }

    /** The series seasons sharing [tmdbId], by season number then id. */
    fun seasons(tmdbId: Long): List<Vod> =
        vod.values.filter { it.isSeries && it.tmdbId == tmdbId }.sortedWith(compareBy({ it.season ?: 0 }, { it.id }))
}
