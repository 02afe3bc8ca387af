// Stand-in for the backend's subtitle endpoints (api/subtitles/...): list, request and status,
// candidate search, import, auto-sync, and the generated WebVTT files they point to.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Where the first line of speech sits in every stand-in media file; tracks in time start their first cue here. */
private const val SPEECH_START_MS = 1000

private fun Store.languageName(lang: String) = subtitleLanguages.firstOrNull { it.first == lang }?.second ?: lang

/** A track serves an episode when it was made for it, or for the whole title (no episode). */
private fun SubtitleTrack.serves(episode: Int?) = episodeIndex == null || episodeIndex == episode

private fun filePath(t: SubtitleTrack, episode: Int?) =
    "/api/subtitles/file/${t.vodId}/${t.language}.vtt" + ((episode ?: t.episodeIndex)?.let { "?episode=$it" } ?: "")

private fun Store.vodOr404(id: Long): Vod = vod[id] ?: throw HttpError(404, "not_found", "Titolo non trovato")

private fun Store.findTrack(vodId: Long, lang: String, episode: Int?): SubtitleTrack? =
    tracks.filter { it.vodId == vodId && it.language == lang && it.serves(episode) }
        .maxWithOrNull(compareBy<SubtitleTrack>({ it.episodeIndex != null }, { it.id }))

private fun Req.langFromBody(): String =
    (body.str("lang") ?: body.str("language"))?.lowercase()?.takeIf { it.isNotBlank() }
        ?: throw HttpError(422, "invalid_language", "Lingua mancante")

private fun Req.movieIdFromBody(): Long =
    (body.long("movieId") ?: body.long("movie_id")) ?: throw HttpError(422, "invalid_movie_id", "movieId mancante")

private fun Req.statusJson(t: SubtitleTrack) = buildJsonObject {
    put("subtitle_id", t.id)
    put("subtitleId", t.id)
    put("movie_id", t.vodId)
    put("language", t.language)
    put("status", t.status)
    put("progress_pct", t.progress)
    put("error_message", null as String?)
    put("url", if (t.status == "ready") abs(filePath(t, null)) else null)
}

/** A small valid WebVTT built from the title's (or episode's) overview. */
private fun Store.vtt(v: Vod, t: SubtitleTrack, episode: Int?, offsetMs: Int): String {
    val text = (episode?.let { v.episodes.getOrNull(it)?.overview } ?: v.overview)
    val lines = listOf(v.title) + text.split(Regex("(?<=[.!?,;])\\s+")).filter { it.isNotBlank() }
    fun ts(ms: Long): String {
        val m = ms.coerceAtLeast(0)
        return "%02d:%02d:%02d.%03d".format(m / 3_600_000, m / 60_000 % 60, m / 1000 % 60, m % 1000)
    }
    val prefix = if (t.language == "it") "" else "[${languageName(t.language)}] "
    return buildString {
        append("WEBVTT\n\n")
        lines.forEachIndexed { i, line ->
            val start = SPEECH_START_MS + i * 3000L + t.driftMs + offsetMs
            val end = start + 2500
            if (end > 0) append("${i + 1}\n${ts(start)} --> ${ts(end)}\n$prefix$line\n\n")
        }
    }
}

internal fun subtitleRoutes(r: Router, s: Store) {
    r.on("GET", "api/subtitles/list/{movieId}", auth = true) { req ->
        val v = s.vodOr404(req.pLong("movieId"))
        val episode = req.q("episode")?.toIntOrNull()
        val mine = s.tracks.filter { it.vodId == v.id && it.serves(episode) }
        val ready = mine.filter { it.status == "ready" }.groupBy { it.language }.map { (_, ts) -> ts.maxBy { it.id } }
        val queued = mine.filter { it.status != "ready" && it.status != "failed" && ready.none { r -> r.language == it.language } }
        jsonReply(buildJsonObject {
            put("movie_id", v.id)
            put("available", JsonArray(ready.map { t ->
                buildJsonObject {
                    put("language", t.language); put("language_name", s.languageName(t.language))
                    put("source_kind", t.sourceKind)
                    if (t.sourceKind == "ai") { put("source_language", v.originalLanguage); put("stt_model", "stand-in") }
                    put("episode_index", t.episodeIndex ?: episode)
                    put("url", req.abs(filePath(t, episode)))
                    put("generated_at", iso(t.createdAt))
                    put("size_bytes", s.vtt(v, t, episode, 0).toByteArray().size)
                }
            }))
            put("queued", JsonArray(queued.map { t ->
                buildJsonObject {
                    put("language", t.language); put("language_name", s.languageName(t.language)); put("status", t.status)
                    put("progress_pct", t.progress); put("started_at", iso(t.createdAt)); put("episode_index", t.episodeIndex)
                }
            }))
            put("available_to_request", JsonArray(s.subtitleLanguages.filter { (code, _) -> mine.none { it.language == code } }.map { (code, name) ->
                buildJsonObject { put("language", code); put("language_name", name) }
            }))
        })
    }

    r.on("POST", "api/subtitles/request", auth = true) { req ->
        val v = s.vodOr404(req.movieIdFromBody())
        val lang = req.langFromBody()
        if (s.subtitleLanguages.none { it.first == lang }) throw HttpError(422, "unsupported_language", "Lingua non supportata: $lang")
        val episode = req.body.int("episode_index") ?: req.body.int("episode")
        val t = s.tracks.filter { it.vodId == v.id && it.language == lang && it.serves(episode) && it.status != "failed" }.maxByOrNull { it.id }
            ?: SubtitleTrack(s.nextTrackId++, v.id, episode, lang, "ai", "whisper", null, 0, "queued", 0, s.now()).also { s.tracks += it }
        jsonReply(req.statusJson(t), if (t.status == "ready") 200 else 202)
    }

    r.on("GET", "api/subtitles/status/{subtitleId}", auth = true) { req ->
        val id = req.pLong("subtitleId")
        val t = s.tracks.firstOrNull { it.id == id } ?: throw HttpError(404, "subtitle_not_found", "Sottotitolo non trovato")
        // Each poll moves a generation one step on: queued → running (50%) → ready.
        when (t.status) {
            "queued" -> { t.status = "running"; t.progress = 50 }
            "running" -> { t.status = "ready"; t.progress = 100 }
        }
        jsonReply(req.statusJson(t))
    }

    r.on("GET", "api/subtitles/search-candidates", auth = true) { req ->
        val v = s.vodOr404(req.q("movieId")?.toLongOrNull() ?: req.q("movie_id")?.toLongOrNull() ?: throw HttpError(422, "invalid_movie_id", "movieId mancante"))
        val lang = req.q("lang")?.lowercase() ?: throw HttpError(422, "invalid_language", "Lingua mancante")
        val episode = req.q("episode")?.toIntOrNull()
        val list = s.candidates.filter { it.vodId == v.id && it.language == lang && (episode == null || it.episode == episode) }
            .sortedByDescending { it.downloads }
        jsonReply(buildJsonObject {
            put("count", list.size)
            put("candidates", JsonArray(list.mapIndexed { i, c ->
                buildJsonObject {
                    put("source", c.source); put("file_id", c.fileId); put("release", c.release); put("language", c.language)
                    put("fps", c.fps); put("hearing_impaired", c.hearingImpaired); put("download_count", c.downloads)
                    put("votes", c.votes); put("ratings", c.ratings); put("uploaded_at", iso(c.uploadedAt)); put("uploader", c.uploader)
                    put("feature_title", v.showTitle); put("feature_year", v.year?.toIntOrNull())
                    put("episode_season", if (c.episode != null) v.season else null); put("episode_number", c.episode)
                    put("is_recommended", i == 0)
                }
            }))
            if (list.isEmpty()) put("message", "Nessun sottotitolo trovato in ${s.languageName(lang)}.")
        })
    }

    r.on("POST", "api/subtitles/import-by-fileid", auth = true) { req ->
        val v = s.vodOr404(req.movieIdFromBody())
        val fileId = req.body.str("fileId") ?: req.body.str("file_id") ?: throw HttpError(422, "invalid_file_id", "fileId mancante")
        val c = s.candidates.firstOrNull { it.vodId == v.id && it.fileId == fileId } ?: throw HttpError(404, "candidate_not_found", "File sottotitoli non trovato")
        val lang = (req.body.str("lang") ?: req.body.str("language") ?: c.language).lowercase()
        val applySync = req.body.bool("applySync") ?: true
        val tool = req.body.str("syncTool")?.takeIf { it != "auto" } ?: "ffsubsync"
        val episode = c.episode?.minus(1)
        s.tracks.removeAll { it.vodId == v.id && it.language == lang && it.episodeIndex == episode && it.sourceKind != "human" }
        val t = SubtitleTrack(s.nextTrackId++, v.id, episode, lang, "imported", c.source, c.fileId, c.driftMs, "ready", 100, s.now())
        val syncOffset = if (applySync) -c.driftMs else 0
        if (applySync) t.driftMs = 0
        s.tracks += t
        jsonReply(buildJsonObject {
            put("subtitleId", t.id); put("subtitle_id", t.id); put("language", lang)
            put("url", filePath(t, null))            // relative: the app puts its subtitle host in front
            put("source", c.source); put("file_id", c.fileId)
            put("sync_applied", applySync); put("sync_offset_ms", syncOffset); put("sync_tool_used", if (applySync) tool else null)
        })
    }

    r.on("POST", "api/subtitles/opensubtitles-import", auth = true) { req ->
        val v = s.vodOr404(req.movieIdFromBody())
        val lang = req.langFromBody()
        val c = s.candidates.filter { it.vodId == v.id && it.language == lang && it.source == "opensubtitles" && it.episode == null }
            .maxByOrNull { it.downloads }
            ?: return@on jsonReply(buildJsonObject { put("error", "Nessun sottotitolo OpenSubtitles in ${s.languageName(lang)} per questo titolo.") })
        s.tracks.removeAll { it.vodId == v.id && it.language == lang && it.episodeIndex == null && it.sourceKind != "human" }
        val t = SubtitleTrack(s.nextTrackId++, v.id, null, lang, "imported", "opensubtitles", c.fileId, c.driftMs, "ready", 100, s.now())
        s.tracks += t
        jsonReply(buildJsonObject {
            put("subtitleId", t.id); put("subtitle_id", t.id); put("language", lang); put("url", filePath(t, null))
            put("source", "opensubtitles"); put("candidate_title", c.release); put("download_count", c.downloads)
        })
    }

    r.on("POST", "api/subtitles/auto-sync", auth = true) { req ->
        val v = s.vodOr404(req.movieIdFromBody())
        val lang = req.langFromBody()
        val t = s.findTrack(v.id, lang, req.body.int("episode_index"))?.takeIf { it.status == "ready" }
            ?: throw HttpError(404, "subtitle_not_found", "Nessun sottotitolo $lang da sincronizzare")
        // The "measurement": the track's first cue against where the stand-in media's speech starts.
        val cached = t.autoSynced
        t.autoSynced = true
        jsonReply(buildJsonObject {
            put("offset_ms", -t.driftMs); put("cached", cached)
            put("audio_first_ms", SPEECH_START_MS); put("vtt_first_ms", SPEECH_START_MS + t.driftMs)
        })
    }

    // The files themselves: no token (the player fetches them directly).
    r.on("GET", "api/subtitles/file/{movieId}/{file}") { req ->
        val v = s.vodOr404(req.pLong("movieId"))
        val file = req.p("file")
        if (!file.endsWith(".vtt")) throw HttpError(404, "not_found", "Formato non disponibile")
        val episode = req.q("episode")?.toIntOrNull()
        val t = s.findTrack(v.id, file.removeSuffix(".vtt").lowercase(), episode)?.takeIf { it.status == "ready" }
            ?: throw HttpError(404, "subtitle_not_found", "Sottotitolo non disponibile")
        val offset = req.q("offset_ms")?.toIntOrNull() ?: 0
        bytesReply(s.vtt(v, t, episode ?: t.episodeIndex, offset).toByteArray(), "text/vtt; charset=utf-8")
    }
}
