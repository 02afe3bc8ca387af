// Stand-in for the backend's live endpoints (api/live/...) and for the IPTV panel itself
// (player_api.php and the /live/<user>/<pass>/<id>.ts|.m3u8 streams).
package stubs.backend

import java.io.File
import java.time.Instant
import java.util.Base64
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class Programme(val title: String, val description: String, val start: Instant, val end: Instant)

private const val SEGMENT_SEC = 2L

/** The channel's schedule: its seed programmes repeat back to back from midnight UTC of the start day. */
internal fun Store.schedule(c: Channel, from: Instant, count: Int): List<Programme> {
    val cycleSec = c.programmes.sumOf { it.third } * 60L
    val anchor = startedAt.epochSecond - startedAt.epochSecond % 86400
    var t = anchor + Math.floorDiv(from.epochSecond - anchor, cycleSec) * cycleSec
    val out = ArrayList<Programme>()
    var i = 0
    while (out.size < count) {
        val (title, desc, minutes) = c.programmes[i % c.programmes.size]
        val end = t + minutes * 60L
        if (end > from.epochSecond) out += Programme(title, desc, Instant.ofEpochSecond(t), Instant.ofEpochSecond(end))
        t = end
        i++
    }
    return out
}

private fun Req.linesOfSession(): List<IptvLine> {
    val a = auth
    return if (a.scope == "live") store.lines.filter { it.lineId == a.lineId } else store.lines.filter { it.accountId == a.accountId }
}

private fun Req.preferredLine(mine: List<IptvLine>): IptvLine? {
    val now = store.now()
    val pref = store.accountById(auth.accountId).preferredLineId
    return mine.firstOrNull { it.lineId == pref && it.active(now) } ?: mine.firstOrNull { it.active(now) } ?: mine.firstOrNull()
}

/** The line a request uses: `line_id` when it is one of the session's lines, else the preferred one. */
private fun Req.pickLine(lineId: Int?): IptvLine? {
    val mine = linesOfSession()
    return lineId?.let { id -> mine.firstOrNull { it.lineId == id } } ?: preferredLine(mine)
}

private fun Req.lineJson(l: IptvLine) = buildJsonObject {
    val active = l.active(store.now())
    put("line_id", l.lineId)
    put("label", l.label)
    put("username", l.username)
    put("status", if (active) "active" else "expired")
    put("is_active", active)
    put("expires_at", l.expiresAt.epochSecond)
    put("created_at", l.createdAt.epochSecond)
    put("max_connections", l.maxConnections)
}

private fun Store.channelLogo(req: Req, c: Channel) = req.abs("/img/tmdb/channel/${c.streamId}.png")

private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray(Charsets.UTF_8))

internal fun liveRoutes(r: Router, s: Store) {
    r.on("GET", "api/live/me", auth = true) { req ->
        val line = req.pickLine(req.q("line_id")?.toIntOrNull())
        jsonReply(if (line == null) buildJsonObject {
            put("has_iptv", false); put("error", "no_iptv"); put("message", "Nessuna linea IPTV associata al tuo account.")
        } else buildJsonObject {
            put("has_iptv", true)
            put("username", line.username)
            put("password", line.password)
            put("server_url", req.baseUrl)
            if (s.sendsResolvedBase) put("base_url_resolved", req.baseUrl)
            req.lineJson(line).forEach { (k, v) -> if (k != "username") put(k, v) }
        })
    }

    r.on("GET", "api/live/lines", auth = true) { req ->
        val mine = req.linesOfSession()
        jsonReply(buildJsonObject {
            put("has_iptv", mine.isNotEmpty())
            put("count", mine.size)
            put("lines", JsonArray(mine.map { req.lineJson(it) }))
            put("preferred_line_id", req.preferredLine(mine)?.takeIf { it.active(s.now()) }?.lineId)
            if (mine.isEmpty()) { put("error", "no_iptv"); put("message", "Nessuna linea IPTV associata al tuo account.") }
        })
    }

    r.on("GET", "api/live/stream-url/{streamId}", auth = true) { req ->
        val c = s.channels.firstOrNull { it.streamId == req.pLong("streamId") } ?: throw HttpError(404, "channel_not_found", "Canale non trovato")
        val line = req.pickLine(null) ?: throw HttpError(404, "no_iptv", "Nessuna linea IPTV associata al tuo account.")
        if (!line.active(s.now())) throw HttpError(403, "xtream_auth_failed", "Linea IPTV scaduta")
        val now = s.now()
        val current = s.schedule(c, now, 1).first()
        jsonReply(buildJsonObject {
            put("stream_url", "${req.baseUrl}/live/${line.username}/${line.password}/${c.streamId}.m3u8")
            put("logo", s.channelLogo(req, c))
            put("name", c.name)
            put("category_name", s.liveCategories.firstOrNull { it.first == c.categoryId }?.second)
            put("expires_at", line.expiresAt.epochSecond)
            put("current", buildJsonObject {
                put("title", current.title); put("description", current.description)
                put("start", current.start.epochSecond); put("end", current.end.epochSecond); put("is_upcoming", current.start.isAfter(now))
            })
        })
    }

    // ── The IPTV panel ──
    r.on("GET", "player_api.php") { req -> panel(req, s) }
    r.on("POST", "player_api.php") { req -> panel(req, s) }

    r.on("GET", "live/{user}/{pass}/{file}") { req ->
        val line = s.lines.firstOrNull { it.username == req.p("user") && it.password == req.p("pass") }
            ?: throw HttpError(401, "xtream_auth_failed", "Credenziali IPTV non valide")
        if (!line.active(s.now())) throw HttpError(403, "xtream_auth_failed", "Linea IPTV scaduta")
        val file = req.p("file")
        val id = file.substringBefore('.').toLongOrNull()
        val c = s.channels.firstOrNull { it.streamId == id } ?: throw HttpError(404, "channel_not_found", "Canale non trovato")
        // Every channel's .ts request returns the same live.ts whole, and the seq query the
        // playlist adds is ignored. Successive segments therefore carry identical media, unlike a
        // real live stream.
        when (file.substringAfter('.', "")) {
            "ts" -> bytesReply(File(s.mediaDir, "live.ts").readBytes(), "video/mp2t")
            "m3u8" -> {
                // A sliding live window of three 2-second segments, all the same small file.
                val seq = s.now().epochSecond / SEGMENT_SEC
                val text = buildString {
                    append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SEC\n#EXT-X-MEDIA-SEQUENCE:$seq\n")
                    for (n in seq until seq + 3) append("#EXTINF:$SEGMENT_SEC.0,\n${c.streamId}.ts?seq=$n\n")
                }
                bytesReply(text.toByteArray(), "application/vnd.apple.mpegurl")
            }
            else -> throw HttpError(404, "not_found", "Formato non disponibile")
        }
    }
}

private fun panel(req: Req, s: Store): Reply {
    val args = req.query + req.body.mapValues { (_, v) -> (v as? JsonPrimitive)?.content.orEmpty() }
    s.panelUsers += args["username"].orEmpty()
    val line = s.lines.firstOrNull { it.username == args["username"] && it.password == args["password"] }
    val action = args["action"].orEmpty()
    val now = s.now()
    if (line == null) {
        val denied = buildJsonObject { put("user_info", buildJsonObject { put("auth", 0) }) }
        return jsonReply(denied, if (action.isEmpty()) 200 else 401)
    }
    val active = line.active(now)
    if (action.isEmpty()) {
        return jsonReply(buildJsonObject {
            put("user_info", buildJsonObject {
                put("username", line.username); put("password", line.password); put("message", "")
                put("auth", 1); put("status", if (active) "Active" else "Expired")
                // active_cons is always "0" and is_trial always "0", and no route here counts open
                // streams against max_connections. An Xtream-style panel reports and enforces
                // both.
                put("exp_date", line.expiresAt.epochSecond.toString()); put("is_trial", "0"); put("active_cons", "0")
                put("created_at", line.createdAt.epochSecond.toString()); put("max_connections", line.maxConnections.toString())
                put("allowed_output_formats", JsonArray(listOf("m3u8", "ts").map { JsonPrimitive(it) }))
            })
            put("server_info", buildJsonObject {
                put("url", "127.0.0.1"); put("port", req.baseUrl.substringAfterLast(':')); put("https_port", "")
                put("server_protocol", "http"); put("rtmp_port", ""); put("timezone", "UTC")
                put("timestamp_now", now.epochSecond); put("time_now", xtreamTime(now))
            })
        })
    }
    if (!active) {
        return jsonReply(buildJsonObject { put("user_info", buildJsonObject { put("auth", 1); put("status", "Expired") }) }, 403)
    }
    return when (action) {
        "get_live_categories" -> jsonReply(JsonArray(s.liveCategories.map { (id, name) ->
            buildJsonObject { put("category_id", id); put("category_name", name); put("parent_id", 0) }
        }))
        "get_live_streams" -> {
            val cat = args["category_id"]?.takeIf { it.isNotEmpty() }
            jsonReply(JsonArray(s.channels.filter { cat == null || it.categoryId == cat }.map { c ->
                buildJsonObject {
                    put("num", c.num); put("name", c.name); put("stream_type", "live"); put("stream_id", c.streamId)
                    put("stream_icon", s.channelLogo(req, c)); put("epg_channel_id", c.epgId)
                    put("added", s.startedAt.minusSeconds(86400L * 30).epochSecond.toString())
                    put("category_id", c.categoryId)
                    put("category_name", s.liveCategories.firstOrNull { it.first == c.categoryId }?.second)
                    put("custom_sid", ""); put("tv_archive", 0); put("direct_source", ""); put("tv_archive_duration", 0)
                }
            }))
        }
        "get_short_epg", "get_simple_data_table" -> {
            val c = s.channels.firstOrNull { it.streamId == args["stream_id"]?.toLongOrNull() }
            val limit = args["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 4
            val progs = c?.let { s.schedule(it, now, limit) }.orEmpty()
            jsonReply(buildJsonObject {
                put("epg_listings", JsonArray(progs.mapIndexed { i, p ->
                    buildJsonObject {
                        put("id", "${c!!.streamId}${p.start.epochSecond}"); put("epg_id", "1")
                        put("title", b64(p.title)); put("lang", "it")
                        put("start", xtreamTime(p.start)); put("end", xtreamTime(p.end))
                        put("description", b64(p.description)); put("channel_id", c.epgId)
                        put("start_timestamp", p.start.epochSecond.toString()); put("stop_timestamp", p.end.epochSecond.toString())
                        put("now_playing", if (i == 0) 1 else 0); put("has_archive", 0)
                    }
                }))
            })
        }
        else -> jsonReply(JsonArray(emptyList()))
    }
}
