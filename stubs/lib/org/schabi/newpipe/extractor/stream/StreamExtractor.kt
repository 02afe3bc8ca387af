// Stand-in for NewPipe Extractor's StreamExtractor (org.schabi.newpipe.extractor.stream), which no
// registry reachable here serves. It is not a YouTube scraper: fetchPage() makes ONE request,
// through the Downloader the app gave NewPipe.init, to
//     GET {host}/youtube/streams?v={videoId}
// where {host} is the system property "newpipe.stub.host" (default http://127.0.0.1:8080, the
// backend stand-in), and reads its JSON answer:
//     {"video":[{"url":"...","format":"MPEG_4","height":720,"bitrate":1500000,"quality":"720p"}],
//      "audio":[{"url":"...","format":"M4A","average_bitrate":128}]}
// "format" is a MediaFormat constant name (unknown or absent: null). A video entry may say
// "video_only": true/false; without it, video entries are video-only when the answer has audio
// entries (to be paired with one of them) and carry their own sound when it has none. So
// getVideoOnlyStreams() gives the video entries of an answer with audio, getVideoStreams() those
// of an answer without. Audio entries may give "bitrate" (bit/s; default average_bitrate * 1000).
// The stream lists are readable as properties (videoStreams) or getters (getVideoStreams()).
package org.schabi.newpipe.extractor.stream

import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.StreamingService
import org.schabi.newpipe.extractor.exceptions.ExtractionException

/**
 * Made from a bare video id, unlike the library's StreamExtractor, whose constructor takes a
 * StreamingService and a LinkHandler.
 */
class StreamExtractor(
    val service: StreamingService,
    /** The video id the extractor was made for. */
    val id: String,
) {
    private var video: List<VideoStream>? = null
    private var audio: List<AudioStream>? = null

    /** Loads the streams of the video [id] from the backend stand-in (see the file comment). */
    @Throws(IOException::class, ExtractionException::class)
    fun fetchPage() {
        val downloader = NewPipe.getDownloader()
            ?: throw ExtractionException("NewPipe.init(downloader) was not called")
        val host = System.getProperty(HOST_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_HOST
        val url = host.trimEnd('/') + "/youtube/streams?v=" + URLEncoder.encode(id, "UTF-8")
        val response = downloader.get(url)
        if (response.responseCode !in 200..299) {
            throw ExtractionException("GET $url answered ${response.responseCode} ${response.responseMessage}".trim())
        }
        val root = try {
            Json.parseToJsonElement(response.responseBody).jsonObject
        } catch (e: IllegalArgumentException) {
            throw ExtractionException("GET $url: not a JSON object", e)
        }
        val audioStreams = root.items("audio").mapNotNull(::audioStreamOf)
        val defaultVideoOnly = audioStreams.isNotEmpty()
        video = root.items("video").mapNotNull { videoStreamOf(it, defaultVideoOnly) }
        audio = audioStreams
    }

    /** Video streams with sound of their own. */
    @get:JvmName("videoStreamsProperty")
    val videoStreams: List<VideoStream>
        get() = fetched(video).filterNot { it.isVideoOnly }

    /** Video streams without sound, played together with one of [audioStreams]. */
    @get:JvmName("videoOnlyStreamsProperty")
    val videoOnlyStreams: List<VideoStream>
        get() = fetched(video).filter { it.isVideoOnly }

    /** Audio streams. */
    @get:JvmName("audioStreamsProperty")
    val audioStreams: List<AudioStream>
        get() = fetched(audio)

    fun getVideoStreams(): List<VideoStream> = videoStreams

    fun getVideoOnlyStreams(): List<VideoStream> = videoOnlyStreams

    fun getAudioStreams(): List<AudioStream> = audioStreams

    private fun <T> fetched(list: List<T>?): List<T> =
        list ?: throw IllegalStateException("fetchPage() was not called")

    private fun JsonObject.items(key: String): List<JsonObject> =
        (this[key] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }

    private fun JsonObject.string(key: String): String? =
        (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

    private fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

    private fun videoStreamOf(item: JsonObject, defaultVideoOnly: Boolean): VideoStream? {
        val url = item.string("url")?.takeIf { it.isNotBlank() } ?: return null
        val height = item.int("height") ?: 0
        return VideoStream(
            content = url,
            format = MediaFormat.fromName(item.string("format")),
            height = height,
            bitrate = item.int("bitrate") ?: 0,
            quality = item.string("quality")?.takeIf { it.isNotBlank() } ?: if (height > 0) "${height}p" else "",
            isVideoOnly = item.bool("video_only") ?: defaultVideoOnly,
        )
    }

    private fun audioStreamOf(item: JsonObject): AudioStream? {
        val url = item.string("url")?.takeIf { it.isNotBlank() } ?: return null
        val bitrate = item.int("bitrate")
        val average = item.int("average_bitrate") ?: bitrate?.div(1000) ?: 0
        return AudioStream(
            content = url,
            format = MediaFormat.fromName(item.string("format")),
            averageBitrate = average,
            bitrate = bitrate ?: average * 1000,
        )
    }

    private companion object {
        const val HOST_PROPERTY = "newpipe.stub.host"
        const val DEFAULT_HOST = "http://127.0.0.1:8080"
    }
}
