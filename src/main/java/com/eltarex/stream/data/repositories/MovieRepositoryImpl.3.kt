package com.eltarex.stream.data.repositories

import android.util.Log
import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.MovieReviewsAndRatings
import com.eltarex.stream.data.entities.TmdbReview
import com.eltarex.stream.data.entities.TmdbVideo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MovieRepositoryImpl @Inject constructor(
    internal val api: EltarexApi
) : MovieRepository {

    /**
     * Entries here are read only after the matching timestamp in movieDetailsCachedAt passes the
     * TTL check.
     */
    private val movieDetailsCache = LruCache<String, MovieDetails>(50)
    private val movieDetailsCachedAt = ConcurrentHashMap<String, Long>()
    private val movieDetailsTtlMs: Long = 5 * 60 * 1000L
    // MovieDetails: se è live stream, fetch live API con HLS + metadata
    // se è VOD, fetch movie detail normale
    override suspend fun getMovieDetails(movieId: String): MovieDetails {

        // Cache LruCache istantanea, valida entro movieDetailsTtlMs dall'ultimo fetch.
        val cachedAt = movieDetailsCachedAt[movieId] ?: 0L
        // The stored timestamp defaults to 0L, so an id never stamped always fails this check. The
        // TTL is 5 × 60 × 1000 = 300000 ms, so an entry stamped at t is served until t + 299999.
        if (System.currentTimeMillis() - cachedAt < movieDetailsTtlMs) {
            // The LruCache holds at most 50 entries and may have evicted this id even within the
            // TTL. A null result falls through to a fresh fetch.
            movieDetailsCache.get(movieId)?.let {
                Log.d("MugiRepo", "getMovieDetails($movieId) → cache HIT (entro TTL), play istantaneo")
                return it
            }
        }

        // Live ids carry a "live_" prefix and would fail the plain Long parse below, so they must
        // be routed before it. "live_" followed by a non-numeric tail throws instead of falling
        // back to VOD.
        if (movieId.startsWith("live_")) {
            val liveId = movieId.removePrefix("live_").toLongOrNull()
                ?: throw IllegalArgumentException("Invalid live movie id: $movieId")
            Log.d("MugiRepo", "getMovieDetails($movieId) → live stream, fetch HLS + metadata")

            val dto = api.getLiveStreamUrl(liveId)

            // Builds the text from up to two parts: the current programme, only when its title is
            // non-blank, and the line expiry.
            val description = buildString {
                dto.current?.let { pe ->
                    if (pe.title.isNotBlank()) {
                        val prefix = if (pe.isUpcoming) "🕒 Prossimo: " else "● IN ONDA: "
                        append("$prefix${pe.title}")
                        if (pe.description.isNotBlank()) append("\n\n${pe.description}")
                    }
                }
                // expiresAt is in seconds, hence the × 1000 for Date. Zero or negative means no
                // expiry line is shown.
                if (dto.expiresAt > 0L) {
                    val expiresStr = SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN)
                        .format(Date(dto.expiresAt * 1000L))
                    // Adds a blank-line separator only when programme text was already written, so
                    // the text never starts with empty lines.
                    if (isNotEmpty()) append("\n\n")
                    append("📅 Linea IPTV attiva fino al $expiresStr")
                }
            }

            // Movie placeholder con streamUrl HLS
            return MovieDetails(
                id = movieId, // mantieni prefisso live_
                streamUrl = dto.streamUrl, // URL HLS dal server
                streams = null,
                posterUrl = dto.logo ?: "",
                backdropUrl = dto.logo ?: "",
                movieName = dto.name.takeIf { it.isNotBlank() } ?: "Canale #$liveId",
                description = description,
                category = "",
                category2 = dto.categoryName ?: "",
                category3 = dto.categoryName?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList(),
                duration = "",
                postedAt = "",
                genre = "",
                director = "",
                format = "",
                cast = emptyList(),
                version = "🔴 LIVE",
                lang = "",
                sub = "",
                quality = "",
                reviews = emptyList(),
                movieReviewsAndRatings = emptyList(),
                episodes = emptyList(),
                trailerUrl = "",
                tmdbId = 0L
            ).also {
                // Only the entry is stored for live ids, never a timestamp. The TTL check above
                // therefore always misses, and every call for a live id fetches again.
                movieDetailsCache.put(movieId, it)
            }
        }

        // Any id without the live prefix must be a plain Long, such as "123". Otherwise this
        // throws before any network call.
        val vodId = movieId.toLongOrNull()
            ?: throw IllegalArgumentException("Invalid movie id: $movieId")
        val dto = api.getMovieDetail(vodId)

        // Diagnostica: logga TUTTI gli streams raw dal backend (senza filtri)
        // per capire SE il backend li restituisce e che URL contengono.
        if (dto.streams.isEmpty()) {
            Log.w("MugiRepo", "getMovieDetails($vodId) '${dto.title}' — NESSUNO stream nel response")
        } else {
            dto.streams.forEachIndexed { i, s ->
                Log.d("MugiRepo", "stream[$i] server='${s.serverName}' isUpload=${s.isUpload} url=${s.url}")
            }
        }

        // Take first non-upload stream URL
        // L'app richiede SEMPRE URL http(s) (no schemi custom backend-internal).
        val streamUrl = dto.streams
            .firstOrNull { !it.isUpload && it.url.startsWith("http", ignoreCase = true) }
            ?.url ?: ""

        // A blank URL is still returned in the details. Episodes below are built from every
        // non-upload stream regardless of scheme.
        if (streamUrl.isBlank()) {
            Log.w("MugiRepo", "PlayerV2-Stream: NO PLAYABLE URL movieId=$vodId '${dto.title}' streams=${dto.streams.size} nonUpload=${dto.streams.count { !it.isUpload }} withHttp=${dto.streams.count { it.url.startsWith("http", ignoreCase = true) }}")
        } else {
            Log.d("MugiRepo", "getMovieDetails($vodId) selected streamUrl='$streamUrl'")
        }

        // Backdrop: preferisci backdropUrl TMDB, fallback a posterUrl
        val bestBackdrop = dto.backdropUrl.tmdbOnly().takeIf { it.isNotEmpty() } ?: dto.posterUrl.tmdbOnly()
        // Runtime formattato (minuti → "1h 23m")
        val runtimeText = dto.runtime?.let { mins ->
            if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
        } ?: ""

        // Helper per indicizzare TMDB episodes per numero episodio
        val tmdbByEpNum = dto.tmdbEpisodes.associateBy { it.number }

        // Upload streams are dropped here, so episode numbering follows only the non-upload
        // streams in backend order.
        val realStreams = dto.streams.filterNot { it.isUpload }

        // Episode numbers are positional and 1-based: the third non-upload stream is episode 3 and
        // is matched to the TMDB episode with number 3. id stays zero-based (2).
        val mappedEpisodes = realStreams.mapIndexed { index, s ->
            val epNum = index + 1
            val tmdbEp = tmdbByEpNum[epNum]
            // A still that isn't http(s) falls back to the title backdrop, so the image is never a
            // relative path.
            val stillUrl = tmdbEp?.stillUrl?.takeIf { it.startsWith("http") } ?: bestBackdrop
            // Se TMDB ha solo il placeholder italiano "episodio N", usa il nome di fallback.
            val isPlaceholder = tmdbEp?.name?.trim()?.matches(Regex("^episodio\\s*$epNum$", RegexOption.IGNORE_CASE)) == true
            // With a single stream the server name labels the play button, or "Riproduci" if that
            // name is blank. With several streams each gets "Episodio N".
            val finalName = tmdbEp?.name?.takeIf { it.isNotBlank() && !isPlaceholder }
                ?: if (realStreams.size == 1) s.serverName.ifBlank { "Riproduci" } else "Episodio $epNum"
            // Runtime uses the TMDB episode minutes when present, formatted like the title: 83 →
            // "1h 23m", 45 → "45m". Otherwise it uses the title runtime.
            EpisodeStream(
                id = index,
                name = finalName,
                streamUrl = s.url,
                stillUrl = stillUrl,
                runtime = tmdbEp?.runtime?.let { mins ->
                    if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
                } ?: runtimeText,
                overview = tmdbEp?.overview ?: "",
                airDate = tmdbEp?.airDate ?: "",
                episodeRating = tmdbEp?.voteAverage?.let { "%.1f".format(it) } ?: ""
            )
        }

        // Map VodDetailDto → MovieDetails
        val details = MovieDetails(
            id = "${dto.id}",
            streamUrl = streamUrl,
            streams = null,
            posterUrl = dto.posterUrl.tmdbOnly().ifEmpty { dto.backdropUrl.tmdbOnly() },
            backdropUrl = bestBackdrop,
            movieName = dto.title,
            description = dto.description ?: dto.title,
            category = dto.prefix ?: "",
            category2 = dto.year ?: dto.postedAt?.take(4) ?: "",
            category3 = dto.genres?.takeIf { it.isNotEmpty() }
                ?: dto.categoryName?.let { listOf(it) }
                ?: dto.category?.name?.let { listOf(it) }
                ?: emptyList(),
            duration = dto.runtime?.let { mins ->
                if (mins >= 60) "${mins / 60}h ${mins % 60}min" else "${mins}min"
            } ?: "",
            postedAt = dto.tmdbRating ?: "",
            genre = dto.director?.takeIf { it.isNotBlank() } ?: "",
            director = "",
            format = "",
            cast = dto.cast.map { c ->
                MovieCast(
                    id = "${c.name.hashCode()}",
                    character = c.character ?: "",
                    name = c.name,
                    profilePhoto = c.profileUrl?.takeIf { it.startsWith("http") } ?: ""
                )
            },
            version = "Streaming",
            lang = dto.originalLanguage?.takeIf { it.isNotBlank() } ?: "",
            sub = "",
            quality = "",
            reviews = emptyList(),
            movieReviewsAndRatings = listOf(
                MovieReviewsAndRatings(
                    user = "Eltarex", image = "",
                    reviews = "${dto.reviewsCount}", rating = "${dto.tmdbRating ?: dto.rating ?: "0"} ⭐"
                )
            ),
            episodes = mappedEpisodes,
            trailerUrl = dto.trailerUrl ?: "",
            tmdbId = dto.tmdbId ?: 0L,
            introStartSec = dto.introStartSec,
            introEndSec = dto.introEndSec,
            tmdbLogoUrl = dto.tmdbLogoUrl?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: "",
            tmdbVideos = dto.tmdbVideos.map { v ->
                TmdbVideo(
                    name = v.name, key = v.key, type = v.type,
                    language = v.language, thumbnail = v.thumbnail ?: ""
                )
            },
            tmdbReviews = dto.tmdbReviews.map { r ->
                TmdbReview(
                    author = r.author, avatar = r.avatar,
                    rating = r.rating, content = r.content, created = r.created
                )
            },
            tmdbRecommendations = dto.tmdbRecommendations.toMovieList()
        )

        // Cachea con timestamp: entro movieDetailsTtlMs lo stesso titolo
        // non rifà il round-trip backend.
        movieDetailsCache.put(movieId, details)
        // Stamped after the put, so a reader never sees a fresh timestamp paired with a missing
        // entry from this call. Only VOD ids reach this line.
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()

        return details
    }

}
