// Stand-in for the backend API: the VOD catalogue (api/vod/...), the per-profile lists
// (favourites, progress, watched, reactions, view history, notifications) and the AI endpoints,
// all computed from the seed.
package stubs.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// ── Catalogue helpers ───────────────────────────────────────────────────────────────────────

private fun strArray(items: List<String>) = JsonArray(items.map { JsonPrimitive(it) })

internal fun Store.catalogue(type: String? = null): List<Vod> {
    val t = when (type?.lowercase()) {
        null, "", "all" -> null
        "movie", "movies", "film" -> "movie"
        "tv", "series", "serie", "shows" -> "tv"
        else -> throw HttpError(422, "invalid_type", "Tipo sconosciuto: $type")
    }
    return vod.values.filter { t == null || it.type == t }
}

private fun Store.vodOr404(id: Long): Vod = vod[id] ?: throw HttpError(404, "not_found", "Titolo non trovato")

private fun byPopularity(list: List<Vod>) = list.sortedWith(compareByDescending<Vod> { it.popularity }.thenBy { it.id })
private fun byRecent(list: List<Vod>) = list.sortedWith(compareByDescending<Vod> { it.postedAt }.thenBy { it.id })

/** The app's section buckets a title belongs to (movies, tv, anime, kids). */
private fun Store.sectionOf(v: Vod): String = when {
    category(v.categoryId)?.slug == "anime" -> "anime"
    "kids" in v.sections -> "kids"
    v.isSeries -> "tv"
    else -> "movies"
}

internal fun Req.poster(v: Vod) = abs("/img/tmdb/poster/${v.id}.png")
internal fun Req.backdrop(v: Vod) = abs("/img/tmdb/backdrop/${v.id}.png")

internal fun Req.card(v: Vod, rank: Int? = null): JsonObject = buildJsonObject {
    put("id", v.id)
    put("videobox_id", v.videoboxId)
    put("title", v.title)
    put("category_name", store.category(v.categoryId)?.name)
    put("tmdb_type", v.type)
    put("poster_url", poster(v))
    put("backdrop_url", backdrop(v))
    put("thumbnail_url", abs("/img/tmdb/still/${v.id}.png"))
    put("image_url", poster(v))
    put("featured_url", backdrop(v))
    put("views", v.views)
    put("rating", v.rating)
    put("prefix", v.audio)
    put("audio_label", v.audio)
    put("is_featured", v.featured)
    put("posted_at", iso(v.postedAt))
    put("year", v.year)
    put("overview", v.overview)
    put("tmdb_logo_url", abs("/img/tmdb/logo/${v.id}.png"))
    if (rank != null) put("rank", rank)
    put("tmdb_popularity", v.popularity)
    put("section", store.sectionOf(v))
}

private fun Req.cards(list: List<Vod>) = JsonArray(list.map { card(it) })

private fun Req.categorySummary(c: Category) = buildJsonObject {
    put("id", c.id); put("name", c.name); put("slug", c.slug)
}

private fun paginate(list: List<Vod>, page: Int, perPage: Int): Pair<List<Vod>, JsonObject> {
    val per = perPage.coerceIn(1, 200)
    val total = list.size
    val last = maxOf(1, (total + per - 1) / per)
    val pg = page.coerceAtLeast(1)
    val slice = list.drop((pg - 1) * per).take(per)
    return slice to buildJsonObject {
        put("current_page", pg); put("last_page", last); put("per_page", per); put("total", total)
        put("from", if (slice.isEmpty()) 0 else (pg - 1) * per + 1); put("to", (pg - 1) * per + slice.size)
    }
}

private fun Store.matches(v: Vod, match: JsonObject?): Boolean {
    if (match == null) return true
    match.str("type")?.let { if (v.type != it) return false }
    match.str("section")?.let { if (it !in v.sections) return false }
    match.str("category")?.let { if (category(v.categoryId)?.slug != it) return false }
    match.strs("genres").takeIf { it.isNotEmpty() }?.let { g -> if (v.genres.none { it in g }) return false }
    match.strs("moods").takeIf { it.isNotEmpty() }?.let { m -> if (v.moods.none { it in m }) return false }
    return true
}

private fun Req.homeSection(sec: JsonObject): JsonObject {
    val source = sec.obj("source")
    val items: List<Vod>? = when (source?.str("kind")) {
        "top" -> byPopularity(store.catalogue()).take(source.int("limit") ?: 10)
        "genre" -> byPopularity(store.catalogue().filter { source.str("value") in it.genres })
        "platform" -> byPopularity(store.catalogue().filter { source.str("value") in it.platforms })
        else -> null
    }
    return buildJsonObject {
        put("id", sec.str("id") ?: "")
        put("type", sec.str("type") ?: "row")
        sec.str("variant")?.let { put("variant", it) }
        put("title", sec.str("title"))
        put("layout", sec.str("layout") ?: "poster")
        put("source_kind", source?.str("kind"))
        if (items != null) put("items", JsonArray(items.mapIndexed { i, v -> card(v, if (source?.str("kind") == "top") i + 1 else null) }))
        sec.obj("banner")?.let { b ->
            put("banner", buildJsonObject {
                put("image_url", abs(b.str("image")))
                put("link", b.long("vod_id")?.let { "mugiwara://movie/$it" })
                put("cta", b.str("cta"))
            })
        }
    }
}

private fun Req.platformJson(p: Platform, withCounts: Boolean = true) = buildJsonObject {
    val items = store.catalogue().filter { p.slug in it.platforms }
    put("slug", p.slug); put("name", p.name); put("color", p.color)
    put("logo", abs("/img/tmdb/platform/${p.slug}.png"))
    put("logo_svg", JsonNull)
    put("domain", p.domain)
    if (withCounts) {
        put("count", items.size); put("count_movie", items.count { !it.isSeries }); put("count_tv", items.count { it.isSeries })
    }
}

private fun tmdbVideos(req: Req, v: Vod): JsonArray = JsonArray(listOfNotNull(v.trailer).map { key ->
    buildJsonObject {
        put("name", "Trailer ufficiale - ${v.showTitle}")
        put("key", key)
        put("site", "YouTube")
        put("type", "Trailer")
        put("language", "it")
        put("thumbnail", req.abs("/img/tmdb/still/trailer-$key.png"))
    }
})

private fun Req.detail(v: Vod): JsonObject {
    val s = store
    val cat = s.category(v.categoryId)
    val streams = if (v.isSeries) v.episodes.mapIndexed { i, e ->
        buildJsonObject {
            put("id", v.id * 1000 + i + 1); put("server_id", 1); put("server_name", "Episodio ${i + 1}")
            put("url", abs("/media/vod/${v.id}/e${i + 1}.mp4")); put("is_upload", false)
        }
    } else listOf(buildJsonObject {
        put("id", v.id * 1000 + 1); put("server_id", 1); put("server_name", "Stand-in HD")
        put("url", abs("/media/vod/${v.id}.mp4")); put("is_upload", false)
    })
    val recommendations = byPopularity(s.catalogue().filter { o ->
        o.id != v.id && (v.tmdbId == null || o.tmdbId != v.tmdbId) && o.genres.any { it in v.genres }
    }).take(6)
    val reviews = s.seed.arr("vod").map { it as JsonObject }.firstOrNull { it.long("id") == v.id }?.arr("reviews").orEmpty()
    return buildJsonObject {
        put("id", v.id)
        put("videobox_id", v.videoboxId)
        put("title", v.title)
        put("original_title", v.originalTitle ?: v.title)
        put("description", v.overview)
        cat?.let { put("category", categorySummary(it)) }
        put("category_name", cat?.name)
        put("prefix", v.audio)
        put("tags", strArray(v.moods))
        put("genres", strArray(v.genres))
        put("year", v.year)
        put("runtime", v.runtime)
        put("tmdb_rating", v.rating)
        put("poster_url", poster(v))
        put("backdrop_url", backdrop(v))
        put("thumbnail_url", abs("/img/tmdb/still/${v.id}.png"))
        put("image_url", poster(v))
        put("featured_url", backdrop(v))
        put("views", v.views)
        put("rating", v.rating)
        put("comments_count", 0)
        put("reviews_count", reviews.size)
        put("author", buildJsonObject { put("ips_id", 10_001); put("name", "Staff") })
        put("posted_at", iso(v.postedAt))
        put("streams", JsonArray(streams))
        put("cast", JsonArray(v.cast.map { (name, character) ->
            buildJsonObject {
                put("name", name); put("character", character)
                put("profile_url", if (s.peoplePhotos[name] == true) abs("/img/tmdb/profile/${slug(name)}.png") else null)
            }
        }))
        put("director", v.director)
        put("original_language", v.originalLanguage)
        put("trailer_url", v.trailer?.let { "https://www.youtube.com/watch?v=$it" })
        put("tmdb_id", v.tmdbId)
        put("tmdb_episodes", JsonArray(v.episodes.mapIndexed { i, e ->
            buildJsonObject {
                put("number", i + 1); put("name", e.name); put("still_url", abs("/img/tmdb/still/${v.id}-${i + 1}.png"))
                put("runtime", e.runtime); put("overview", e.overview)
                put("air_date", iso(v.postedAt.plusSeconds(7L * 86400 * i)).take(10)); put("vote_average", 7.0 + (i % 3) * 0.4)
            }
        }))
        put("intro_start_sec", v.intro?.first)
        put("intro_end_sec", v.intro?.second)
        put("tmdb_logo_url", abs("/img/tmdb/logo/${v.id}.png"))
        put("tmdb_videos", tmdbVideos(this@detail, v))
        put("tmdb_reviews", JsonArray(reviews))
        put("tmdb_recommendations", cards(recommendations))
    }
}

internal fun slug(s: String) = norm(s).replace(Regex("[^a-z0-9]+"), "-").trim('-')

private fun jaccard(a: Collection<String>, b: Collection<String>): Double {
    if (a.isEmpty() && b.isEmpty()) return 0.0
    val inter = a.intersect(b.toSet()).size.toDouble()
    return inter / a.union(b).size
}

private fun Req.continueItem(v: Vod, sim: Double) = buildJsonObject {
    put("id", v.id); put("title", v.title); put("poster_url", poster(v)); put("backdrop_url", backdrop(v))
    put("sim", (Math.round(sim * 100) / 100.0)); put("tmdb_type", v.type)
}

// ── Per-profile list helpers ────────────────────────────────────────────────────────────────

private fun Req.me(): Personal = store.personal(auth.accountId, profileKey())

private fun Req.vodIdFromBody(): Long =
    (body.long("vod_item_id") ?: body.long("vod_id") ?: body.long("vodItemId") ?: body.long("vodId"))
        ?: throw HttpError(422, "invalid_vod_item_id", "vod_item_id mancante")

private fun Req.progressJson(v: Vod?, vodId: Long, positionMs: Long, durationMs: Long, episodeIndex: Int?, episodeTotal: Int?,
                             lastWatchedAt: Instant?, completedAt: Instant?): JsonObject = buildJsonObject {
    val percent = if (durationMs > 0) (positionMs * 100 / durationMs).toInt().coerceIn(0, 100) else 0
    put("vod_item_id", vodId)
    put("position_ms", positionMs)
    put("duration_ms", durationMs)
    put("percent", percent)
    put("progress_percent", percent)
    put("episode_index", episodeIndex)
    put("episode_total", episodeTotal)
    put("last_watched_at", lastWatchedAt?.let { iso(it) })
    put("completed_at", completedAt?.let { iso(it) })
    put("title", v?.title)
    put("title_norm", v?.let { norm(it.showTitle) })
    put("show_title", v?.showTitle)
    put("overview", v?.overview)
    put("poster_url", v?.let { poster(it) })
    put("thumbnail", v?.let { poster(it) })
    put("backdrop_url", v?.let { backdrop(it) })
    put("banner", v?.let { backdrop(it) })
    put("tmdb_logo_url", v?.let { abs("/img/tmdb/logo/${it.id}.png") })
    put("tmdb_type", v?.type)
    put("section", v?.let { store.sectionOf(it) })
}

private val REACTIONS = setOf("like", "dislike", "hot")

private fun Req.reactionState(vodId: Long): JsonObject {
    val set = me().reactions[vodId].orEmpty()
    return buildJsonObject { REACTIONS.forEach { put(it, it in set) } }
}

// ── AI helpers (plain keyword / genre matching over the seed) ────────────────────────────────

private class MoodMatch(val vod: Vod, val score: Int, val genres: List<String>, val moods: List<String>, val words: List<String>)

private fun close(a: String, b: String) = a == b || (a.length >= 4 && b.length >= 4 && (a.startsWith(b.take(4)) && b.startsWith(a.take(4))))

private fun Store.moodMatch(v: Vod, mood: String): MoodMatch {
    val tokens = words(mood)
    val lexicon = seed.obj("mood_lexicon") ?: JsonObject(emptyMap())
    val wantedGenres = LinkedHashSet<String>()
    for (t in tokens) for ((k, gs) in lexicon) if (close(t, norm(k))) (gs as? JsonArray)?.forEach { wantedGenres += (it as JsonPrimitive).content }
    tokens.forEach { t -> v.genres.filter { close(t, norm(it)) }.forEach { wantedGenres += it } }
    val genreHits = v.genres.filter { it in wantedGenres }
    val moodHits = v.moods.filter { m -> tokens.any { close(it, norm(m)) } }
    val overviewWords = words(v.overview + " " + v.title).toSet()
    val wordHits = tokens.filter { it.length >= 4 && it in overviewWords }
    return MoodMatch(v, genreHits.size * 3 + moodHits.size * 3 + wordHits.size, genreHits, moodHits, wordHits)
}

private fun explain(m: MoodMatch, mood: String): String {
    val parts = buildList {
        if (m.genres.isNotEmpty()) add("genere ${m.genres.joinToString(", ")}")
        if (m.moods.isNotEmpty()) add("atmosfera ${m.moods.joinToString(", ")}")
        if (m.words.isNotEmpty()) add("trama che parla di ${m.words.joinToString(", ")}")
    }
    return if (parts.isEmpty()) "Nessun legame diretto con «$mood»: è tra i titoli più visti del catalogo."
    else "Per «$mood»: ${parts.joinToString("; ")}."
}

// ── Routes ──────────────────────────────────────────────────────────────────────────────────

internal fun vodRoutes(r: Router, s: Store) {
    r.on("GET", "api/vod/home", auth = true) { req ->
        val all = s.catalogue()
        jsonReply(buildJsonObject {
            put("featured", req.cards(byPopularity(all.filter { it.featured })))
            put("trending", JsonArray(byPopularity(all).take(20).mapIndexed { i, v -> req.card(v, i + 1) }))
            put("recent", req.cards(byRecent(all).take(20)))
            put("rows_by_category", JsonArray(s.categories.mapNotNull { c ->
                val items = byPopularity(all.filter { it.categoryId == c.id })
                if (items.isEmpty()) null else buildJsonObject {
                    put("category", req.categorySummary(c)); put("items", req.cards(items.take(20)))
                }
            }))
            put("sections", JsonArray(s.seed.arr("home_sections").map { req.homeSection(it as JsonObject) }))
        })
    }

    r.on("GET", "api/vod/trending", auth = true) { req ->
        jsonReply(buildJsonObject {
            put("data", JsonArray(byPopularity(s.catalogue()).take(20).mapIndexed { i, v -> req.card(v, i + 1) }))
        })
    }

    r.on("GET", "api/vod/search", auth = true) { req ->
        val q = norm(req.q("q").orEmpty().trim())
        val qWords = words(q)
        val hits = if (q.isEmpty()) emptyList() else s.catalogue().filter { v ->
            val t = norm(v.title) + " " + norm(v.originalTitle ?: "")
            q in t || (qWords.isNotEmpty() && qWords.all { w -> words(t).any { it.startsWith(w) } })
        }.sortedWith(compareByDescending<Vod> { norm(it.title).startsWith(q) }.thenByDescending { it.popularity })
        jsonReply(buildJsonObject { put("data", req.cards(hits)); put("count", hits.size); put("query", req.q("q")) })
    }

    r.on("GET", "api/vod/person", auth = true) { req ->
        val name = req.q("name")?.trim().orEmpty()
        if (name.isEmpty()) throw HttpError(422, "invalid_name", "Nome mancante")
        val hits = s.catalogue().filter { v -> v.cast.any { norm(it.first) == norm(name) } || v.director?.let { norm(it) == norm(name) } == true }
        jsonReply(buildJsonObject {
            put("name", name)
            put("profile_url", if (s.peoplePhotos.entries.any { norm(it.key) == norm(name) && it.value }) req.abs("/img/tmdb/profile/${slug(name)}.png") else null)
            put("movies", req.cards(byRecent(hits)))
            put("count", hits.size)
        })
    }

    r.on("GET", "api/vod/list/{type}", auth = true) { req ->
        val (page, meta) = paginate(byRecent(s.catalogue(req.p("type"))), req.qInt("page", 1), req.qInt("per_page", 60))
        jsonReply(buildJsonObject { put("data", req.cards(page)); put("pagination", meta) })
    }

    r.on("GET", "api/vod/movie/{id}", auth = true) { req -> jsonReply(req.detail(s.vodOr404(req.pLong("id")))) }

    r.on("GET", "api/vod/series/{tmdbId}", auth = true) { req ->
        jsonReply(buildJsonObject {
            put("data", JsonArray(s.seasons(req.pLong("tmdbId")).map { v ->
                buildJsonObject {
                    put("id", v.id); put("title", v.title); put("season_number", v.season ?: 1)
                    put("episodes_count", v.episodes.size); put("audio_lang", v.audio)
                    put("poster_url", req.poster(v)); put("year", v.year)
                }
            }))
        })
    }

    // The backend's trailer resolution, the app's fallback when its extractor fails: the seed's trailer media.
    r.on("GET", "api/vod/trailer-streams/{youtubeId}", auth = true) { req ->
        val key = req.p("youtubeId")
        s.vod.values.firstOrNull { it.trailer == key } ?: throw HttpError(404, "video_not_found", "Video non trovato")
        jsonReply(buildJsonObject {
            put("video_url", req.abs("/media/trailer/$key/video.mp4")); put("audio_url", req.abs("/media/trailer/$key/audio.m4a"))
            put("video_resolution", "160x90"); put("audio_bitrate", 24); put("merged", false)
        })
    }

    r.on("GET", "api/vod/{id}/continue-paths", auth = true) { req ->
        val v = s.vodOr404(req.pLong("id"))
        val others = s.catalogue().filter { it.id != v.id && (v.tmdbId == null || it.tmdbId != v.tmdbId) }
        val traits = v.genres + v.moods
        val sameMood = others.map { it to jaccard(traits, it.genres + it.moods) }.filter { it.second > 0 }
            .sortedByDescending { it.second }.take(8)
        val sameAuthor = others.filter { v.director != null && it.director == v.director }
            .map { it to jaccard(traits, it.genres + it.moods) }.sortedByDescending { it.second }.take(8)
        val oppositeGenres = v.genres.flatMap { g -> s.seed.obj("opposite_genres")?.strs(g).orEmpty() }.toSet()
        val opposite = others.filter { o -> o.genres.none { it in v.genres } && o.genres.any { it in oppositeGenres } }
            .map { o -> o to o.genres.count { it in oppositeGenres }.toDouble() / o.genres.size }
            .sortedWith(compareByDescending<Pair<Vod, Double>> { it.second }.thenByDescending { it.first.popularity }).take(8)
        jsonReply(buildJsonObject {
            put("same_mood", JsonArray(sameMood.map { req.continueItem(it.first, it.second) }))
            put("same_author", JsonArray(sameAuthor.map { req.continueItem(it.first, it.second) }))
            put("opposite_mood", JsonArray(opposite.map { req.continueItem(it.first, it.second) }))
        })
    }

    r.on("GET", "api/vod/categories", auth = true) { req ->
        val items = s.catalogue(req.q("type"))
        jsonReply(buildJsonObject {
            put("data", JsonArray(s.categories.mapNotNull { c ->
                val mine = items.filter { it.categoryId == c.id }
                if (mine.isEmpty()) return@mapNotNull null
                val sample = byPopularity(mine).first()
                buildJsonObject {
                    put("id", c.id); put("videobox_id", 900 + c.id); put("name", c.name); put("slug", c.slug)
                    put("items_count", mine.size); put("movies_count", mine.count { !it.isSeries }); put("series_count", mine.count { it.isSeries })
                    put("sample_backdrop_url", req.backdrop(sample)); put("sample_poster_url", req.poster(sample))
                }
            }))
            put("sections", JsonArray(emptyList()))
            put("layout", buildJsonObject { put("columns", 5); put("backdrop_weight", 0.34); put("preset", "default") })
        })
    }

    r.on("GET", "api/vod/categories/{id}", auth = true) { req ->
        val c = s.category(req.pLong("id")) ?: throw HttpError(404, "category_not_found", "Categoria non trovata")
        val list = byRecent(s.catalogue(req.q("type")).filter { it.categoryId == c.id })
        val (page, meta) = paginate(list, req.qInt("page", 1), req.qInt("per_page", 100))
        jsonReply(buildJsonObject { put("category", req.categorySummary(c)); put("items", req.cards(page)); put("pagination", meta) })
    }

    r.on("GET", "api/vod/backdrops", auth = true) { req ->
        val platform = req.q("platform")
        val list = byPopularity(s.catalogue(req.q("type")).filter { platform == null || platform in it.platforms })
            .take(req.qInt("count", 8).coerceIn(1, 50))
        jsonReply(buildJsonObject {
            put("data", JsonArray(list.map { v ->
                buildJsonObject { put("id", v.id.toString()); put("title", v.title); put("backdrop_url", req.backdrop(v)) }
            }))
        })
    }

    r.on("GET", "api/vod/section/{slug}", auth = true) { req ->
        val sec = s.seed.arr("sections").map { it as JsonObject }.firstOrNull { it.str("slug") == req.p("slug") }
            ?: throw HttpError(404, "section_not_found", "Sezione non trovata")
        val items = s.catalogue().filter { s.matches(it, sec.obj("match")) }
        jsonReply(buildJsonObject {
            put("title", sec.str("title") ?: "")
            put("recent", req.cards(byRecent(items).take(20)))
            put("category_rows", JsonArray(s.categories.mapNotNull { c ->
                val mine = byPopularity(items.filter { it.categoryId == c.id })
                if (mine.isEmpty()) null else buildJsonObject { put("category", req.categorySummary(c)); put("items", req.cards(mine)) }
            }))
            put("sections", JsonArray(listOf(buildJsonObject {
                put("id", "popular-${req.p("slug")}"); put("type", "row"); put("title", "I più visti")
                put("layout", "poster"); put("source_kind", "views")
                put("items", JsonArray(items.sortedByDescending { it.views }.take(10).mapIndexed { i, v -> req.card(v, i + 1) }))
            })))
        })
    }

    r.on("GET", "api/vod/platforms", auth = true) { req ->
        jsonReply(buildJsonObject { put("data", JsonArray(s.platforms.map { req.platformJson(it) })) })
    }

    r.on("GET", "api/vod/platform/{slug}", auth = true) { req ->
        val p = s.platforms.firstOrNull { it.slug == req.p("slug") } ?: throw HttpError(404, "platform_not_found", "Piattaforma non trovata")
        val list = byPopularity(s.catalogue(req.q("type")).filter { p.slug in it.platforms })
        val pageNo = req.qInt("page", 1)
        val (page, _) = paginate(list, pageNo, req.qInt("per_page", 100))
        jsonReply(buildJsonObject {
            req.platformJson(p, withCounts = false).forEach { (k, v) -> put(k, v) }
            put("total", list.size); put("page", pageNo); put("items", req.cards(page))
        })
    }

    // ── Reactions ──
    r.on("POST", "api/vod/{id}/reaction", auth = true) { req ->
        val v = s.vodOr404(req.pLong("id"))
        val type = req.body.str("type")?.lowercase()
        if (type !in REACTIONS) throw HttpError(422, "invalid_type", "Reazione non valida: usa like, dislike o hot")
        val set = req.me().reactions.getOrPut(v.id) { mutableSetOf() }
        if (type!! in set) {
            set.remove(type); req.me().reactionOrder.remove("$type:${v.id}")
        } else {
            set.add(type); req.me().reactionOrder["$type:${v.id}"] = s.now()
            val other = when (type) { "like" -> "dislike"; "dislike" -> "like"; else -> null }
            if (other != null && set.remove(other)) req.me().reactionOrder.remove("$other:${v.id}")
        }
        jsonReply(req.reactionState(v.id))
    }

    r.on("GET", "api/vod/{id}/reactions", auth = true) { req -> jsonReply(req.reactionState(s.vodOr404(req.pLong("id")).id)) }

    r.on("GET", "api/me/reactions", auth = true) { req ->
        val type = req.q("type")?.lowercase()
        if (type !in REACTIONS) throw HttpError(422, "invalid_type", "type deve essere like, dislike o hot")
        val ids = req.me().reactionOrder.entries.filter { it.key.startsWith("$type:") }.sortedByDescending { it.value }
            .mapNotNull { s.vod[it.key.substringAfter(':').toLong()] }
        jsonReply(buildJsonObject { put("data", req.cards(ids)) })
    }

    // ── Notifications ──
    r.on("GET", "api/me/notifications", auth = true) { req ->
        val since = req.q("since")?.toLongOrNull() ?: 0L
        val list = s.notifications.filter { it.createdAt.epochSecond > since }.sortedByDescending { it.createdAt }
        val limited = list.take(req.qInt("limit", 20).coerceIn(1, 100))
        jsonReply(buildJsonObject {
            put("count", list.size)
            put("items", JsonArray(limited.map { n ->
                buildJsonObject {
                    put("id", n.id); put("title", n.title); put("body", n.body)
                    put("created_at", n.createdAt.epochSecond); put("created_ms", n.createdAt.toEpochMilli())
                    put("image_url", req.abs(n.image) ?: n.vodId?.let { s.vod[it] }?.let { req.backdrop(it) })
                    put("url", n.vodId?.let { "mugiwara://movie/$it" })
                }
            }))
        })
    }

    // ── View history ──
    r.on("GET", "api/me/view-history", auth = true) { req ->
        val list = req.me().history.entries.sortedByDescending { it.value }.take(req.qInt("limit", 100).coerceIn(1, 500))
        jsonReply(buildJsonObject {
            put("data", JsonArray(list.map { (id, at) ->
                val v = s.vod[id]
                buildJsonObject {
                    put("vod_item_id", id); put("title", v?.title); put("tmdb_type", v?.type)
                    put("poster_url", v?.let { req.poster(it) }); put("backdrop_url", v?.let { req.backdrop(it) })
                    put("available", v != null); put("viewed_at", iso(at))
                }
            }))
        })
    }

    r.on("POST", "api/me/view-history", auth = true) { req ->
        val v = s.vodOr404(req.vodIdFromBody())
        val h = req.me().history
        h.remove(v.id); h[v.id] = s.now()
        noContent()
    }

    r.on("DELETE", "api/me/view-history", auth = true) { req ->
        val n = req.me().history.size
        req.me().history.clear()
        jsonReply(buildJsonObject { put("status", "ok"); put("deleted", n) })
    }

    r.on("DELETE", "api/me/view-history/{vodId}", auth = true) { req ->
        val removed = req.me().history.remove(req.pLong("vodId")) != null
        jsonReply(buildJsonObject { put("status", "ok"); put("deleted", if (removed) 1 else 0) })
    }

    // ── Favourites ──
    r.on("GET", "api/me/favourites", auth = true) { req ->
        val list = req.me().favourites.entries.sortedByDescending { it.value }.mapNotNull { s.vod[it.key] }
        jsonReply(buildJsonObject { put("data", req.cards(list)) })
    }

    r.on("POST", "api/me/favourites", auth = true) { req ->
        val v = s.vodOr404(req.vodIdFromBody())
        val fav = req.me().favourites
        val added = !fav.containsKey(v.id)
        if (added) fav[v.id] = s.now()
        jsonReply(buildJsonObject { put("status", if (added) "added" else "exists"); put("vod_item_id", v.id) }, if (added) 201 else 200)
    }

    r.on("DELETE", "api/me/favourites/{vodId}", auth = true) { req ->
        req.me().favourites.remove(req.pLong("vodId")) ?: throw HttpError(404, "not_favourite", "Non è tra i preferiti")
        noContent()
    }

    // ── Watch progress and watched ──
    r.on("POST", "api/me/watch-progress", auth = true) { req ->
        val v = s.vodOr404(req.vodIdFromBody())
        val b = req.body
        val pos = b.long("position_ms") ?: throw HttpError(422, "invalid_position", "position_ms mancante")
        val dur = b.long("duration_ms") ?: 0L
        if (pos < 0 || dur < 0) throw HttpError(422, "invalid_position", "Posizione o durata negative")
        val ep = b.int("episode_index")
        val epTotal = b.int("episode_total") ?: if (v.isSeries) v.episodes.size else null
        val percent = if (dur > 0) (pos * 100 / dur).toInt().coerceIn(0, 100) else 0
        val lastPart = ep == null || epTotal == null || ep + 1 >= epTotal
        val me = req.me()
        val now = s.now()
        val status = if (percent >= 95 && lastPart) {
            me.progress.remove(v.id)
            me.watched.remove(v.id); me.watched[v.id] = Watched(v.id, now)
            "completed"
        } else {
            val p = me.progress.remove(v.id) ?: Progress(v.id, 0, 0, null, null, now)
            p.positionMs = pos; p.durationMs = dur; p.episodeIndex = ep; p.episodeTotal = epTotal; p.updatedAt = now
            me.progress[v.id] = p
            "saved"
        }
        jsonReply(buildJsonObject { put("status", status); put("percent", percent); put("vod_item_id", v.id) })
    }

    r.on("GET", "api/me/watch-progress", auth = true) { req ->
        val list = req.me().progress.values.sortedByDescending { it.updatedAt }.take(req.qInt("limit", 20).coerceIn(1, 500))
        jsonReply(buildJsonObject {
            put("data", JsonArray(list.map { p ->
                req.progressJson(s.vod[p.vodId], p.vodId, p.positionMs, p.durationMs, p.episodeIndex, p.episodeTotal, p.updatedAt, null)
            }))
        })
    }

    r.on("DELETE", "api/me/watch-progress/{vodId}", auth = true) { req ->
        req.me().progress.remove(req.pLong("vodId")) ?: throw HttpError(404, "not_found", "Nessun progresso salvato")
        noContent()
    }

    r.on("GET", "api/me/watched", auth = true) { req ->
        val list = req.me().watched.values.sortedByDescending { it.at }.take(req.qInt("limit", 100).coerceIn(1, 500))
        jsonReply(buildJsonObject {
            put("data", JsonArray(list.map { w ->
                val v = s.vod[w.vodId]
                val dur = (v?.runtime ?: 0) * 60_000L
                req.progressJson(v, w.vodId, dur, dur, null, v?.takeIf { it.isSeries }?.episodes?.size, w.at, w.at)
            }))
        })
    }

    r.on("POST", "api/me/mark-watched", auth = true) { req ->
        val v = s.vodOr404(req.vodIdFromBody())
        val me = req.me()
        me.progress.remove(v.id)
        me.watched.remove(v.id); me.watched[v.id] = Watched(v.id, s.now())
        jsonReply(buildJsonObject { put("status", "watched"); put("vod_item_id", v.id) })
    }

    r.on("DELETE", "api/me/mark-watched/{vodId}", auth = true) { req ->
        req.me().watched.remove(req.pLong("vodId")) ?: throw HttpError(404, "not_found", "Non segnato come visto")
        noContent()
    }

    // ── AI ──
    r.on("POST", "api/ai/mood", auth = true) { req ->
        val mood = req.body.str("mood")?.trim().orEmpty()
        if (mood.isEmpty()) throw HttpError(422, "invalid_mood", "Descrivi il tuo mood")
        val ranked = s.catalogue().map { s.moodMatch(it, mood) }.filter { it.score > 0 }
            .sortedWith(compareByDescending<MoodMatch> { it.score }.thenByDescending { it.vod.popularity }).take(12)
        jsonReply(buildJsonObject {
            put("mood", mood)
            put("data", JsonArray(ranked.map { m ->
                buildJsonObject {
                    put("id", m.vod.id); put("title", m.vod.title); put("poster_url", req.poster(m.vod))
                    put("backdrop_url", req.backdrop(m.vod)); put("reason", explain(m, mood)); put("score", m.score)
                    put("tmdb_type", m.vod.type)
                }
            }))
        })
    }

    r.on("POST", "api/ai/mood-explain", auth = true) { req ->
        val mood = req.body.str("mood")?.trim().orEmpty()
        val v = s.vodOr404(req.vodIdFromBody())
        jsonReply(buildJsonObject { put("vod_item_id", v.id); put("reason", explain(s.moodMatch(v, mood), mood)) })
    }

    r.on("GET", "api/ai/collections", auth = true) { req ->
        jsonReply(buildJsonObject {
            put("data", JsonArray(s.seed.arr("ai_collections").map { it as JsonObject }.mapNotNull { c ->
                val items = byPopularity(s.catalogue().filter { s.matches(it, c.obj("match")) }).take(12)
                if (items.isEmpty()) null else buildJsonObject {
                    put("slug", c.str("slug")); put("name", c.str("name")); put("description", c.str("description"))
                    put("generated_at", iso(s.startedAt))
                    put("items", JsonArray(items.map { v ->
                        buildJsonObject {
                            put("id", v.id); put("title", v.title); put("poster_url", req.poster(v))
                            put("backdrop_url", req.backdrop(v)); put("type", v.type)
                        }
                    }))
                }
            }))
        })
    }
}
