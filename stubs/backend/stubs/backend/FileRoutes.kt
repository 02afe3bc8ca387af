// Stand-in for the backend's files: posters, backdrops and other art (generated PNGs), VOD and
// trailer media, trailer stream look-up for the NewPipe stand-in, APK download, speed test,
// and the device-login page the QR code points to.
package stubs.backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val IMAGE_SIZES = mapOf(
    "poster" to (200 to 300), "backdrop" to (320 to 180), "still" to (320 to 180), "logo" to (300 to 80),
    "profile" to (120 to 180), "avatar" to (128 to 128), "channel" to (128 to 128), "platform" to (200 to 100),
    "brand" to (320 to 180), "banner" to (640 to 200), "notification" to (160 to 90),
)

private val imageCache = ConcurrentHashMap<String, ByteArray>()

/** A plain placeholder PNG: a colour picked from the name, with a darker band and a lighter bar. */
private fun placeholderPng(kind: String, name: String): ByteArray = imageCache.getOrPut("$kind/$name") {
    val (w, h) = IMAGE_SIZES.getValue(kind)
    val hue = ((name.hashCode().toLong() and 0xffff) % 360) / 360f
    val img = BufferedImage(w, h, if (kind == "logo") BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    if (kind == "logo") {
        g.color = Color.getHSBColor(hue, 0.5f, 0.95f)
        g.fillRoundRect(0, h / 4, w * 3 / 4, h / 2, h / 4, h / 4)
    } else {
        g.color = Color.getHSBColor(hue, 0.55f, 0.75f)
        g.fillRect(0, 0, w, h)
        g.color = Color.getHSBColor(hue, 0.6f, 0.35f)
        g.fillRect(0, h * 2 / 3, w, h - h * 2 / 3)
        g.color = Color.getHSBColor(hue, 0.25f, 0.95f)
        g.fillRect(w / 10, h * 2 / 3 + (h / 3) / 3, w * 6 / 10, maxOf(2, h / 24))
    }
    g.dispose()
    ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

/** Serves [file], honouring a single `Range: bytes=a-b` so players can seek. */
private fun mediaReply(req: Req, file: File, type: String): Reply {
    val bytes = file.readBytes()
    // Only the first bytes=a-b found in the header is used. A request with several ranges still
    // gets one 206 part, where HTTP also allows a multipart/byteranges reply.
    val range = req.header("Range")?.let { Regex("""bytes=(\d*)-(\d*)""").find(it) }
    if (range == null) return bytesReply(bytes, type, headers = mapOf("Accept-Ranges" to "bytes"))
    val (a, b) = range.destructured
    val start = a.toLongOrNull() ?: (bytes.size - (b.toLongOrNull() ?: 0)).coerceAtLeast(0)
    val end = (if (a.isEmpty()) bytes.size - 1L else b.toLongOrNull() ?: (bytes.size - 1L)).coerceAtMost(bytes.size - 1L)
    // A backwards range such as bytes=5-3, or a bare bytes=-, gets 416 here. HTTP range rules call
    // both syntactically invalid and have the server ignore the header and send the full 200
    // reply.
    if (start >= bytes.size || start > end) {
        return Reply(416, null, -1, mapOf("Content-Range" to "bytes */${bytes.size}")) {}
    }
    val part = bytes.copyOfRange(start.toInt(), end.toInt() + 1)
    return bytesReply(part, type, 206, mapOf("Accept-Ranges" to "bytes", "Content-Range" to "bytes $start-$end/${bytes.size}"))
}

private fun Store.trailerVod(key: String): Vod? = vod.values.firstOrNull { it.trailer == key }

/**
 * The zip holds one text entry and no Android manifest. Unlike a real APK, Android's package
 * installer cannot install it, so only the download route and its file name check are exercised.
 */
private fun tinyApk(code: Int): ByteArray = ByteArrayOutputStream().also { bos ->
    ZipOutputStream(bos).use { z ->
        z.putNextEntry(ZipEntry("stand-in.txt"))
        z.write("Stand-in update package, version code $code. Not an installable APK.\n".toByteArray())
        z.closeEntry()
    }
}.toByteArray()

internal fun fileRoutes(r: Router, s: Store) {
    r.on("GET", "img/tmdb/{kind}/{name}") { req ->
        val kind = req.p("kind")
        val name = req.p("name")
        if (kind !in IMAGE_SIZES || !name.endsWith(".png")) throw HttpError(404, "not_found", "Immagine non trovata")
        bytesReply(placeholderPng(kind, name.removeSuffix(".png")), "image/png", headers = mapOf("Cache-Control" to "public, max-age=86400"))
    }

    r.on("GET", "media/vod/{file}") { req ->
        val id = req.p("file").removeSuffix(".mp4").toLongOrNull()
        id?.let { s.vod[it] }?.takeIf { !it.isSeries } ?: throw HttpError(404, "not_found", "Video non trovato")
        mediaReply(req, File(s.mediaDir, "vod.mp4"), "video/mp4")
    }

    r.on("GET", "media/vod/{id}/{file}") { req ->
        val v = s.vod[req.pLong("id")]?.takeIf { it.isSeries } ?: throw HttpError(404, "not_found", "Video non trovato")
        val n = Regex("""^e(\d+)\.mp4$""").find(req.p("file"))?.groupValues?.get(1)?.toInt()
        if (n == null || n !in 1..v.episodes.size) throw HttpError(404, "not_found", "Episodio non trovato")
        mediaReply(req, File(s.mediaDir, "vod.mp4"), "video/mp4")
    }

    r.on("GET", "media/trailer/{key}/{file}") { req ->
        s.trailerVod(req.p("key")) ?: throw HttpError(404, "not_found", "Trailer non trovato")
        when (req.p("file")) {
            "video.mp4" -> mediaReply(req, File(s.mediaDir, "trailer-video.mp4"), "video/mp4")
            "audio.m4a" -> mediaReply(req, File(s.mediaDir, "trailer-audio.m4a"), "audio/mp4")
            else -> throw HttpError(404, "not_found", "File non trovato")
        }
    }

    // For the NewPipe stand-in: the streams of a trailer the seed knows.
    r.on("GET", "youtube/streams") { req ->
        val key = req.q("v") ?: throw HttpError(422, "invalid_video_id", "Parametro v mancante")
        s.trailerVod(key) ?: throw HttpError(404, "video_not_found", "Video non trovato")
        jsonReply(buildJsonObject {
            put("id", key)
            put("video", JsonArray(listOf(buildJsonObject {
                put("url", "${req.baseUrl}/media/trailer/$key/video.mp4"); put("format", "MPEG_4")
                put("height", 90); put("width", 160); put("bitrate", 26_000); put("quality", "90p")
            })))
            put("audio", JsonArray(listOf(buildJsonObject {
                put("url", "${req.baseUrl}/media/trailer/$key/audio.m4a"); put("format", "M4A"); put("average_bitrate", 24)
            })))
        })
    }

    r.on("GET", "apk/{file}") { req -> apk(req, s) }
    r.on("GET", "apk/mirror/{file}") { req -> apk(req, s) }

    r.on("GET", "api/system/speed-test") { req ->
        val mb = req.qInt("size_mb", 1).coerceIn(1, 50)
        val chunk = ByteArray(64 * 1024)
        val total = mb * 1024L * 1024L
        Reply(200, "application/octet-stream", total, mapOf("Cache-Control" to "no-store")) { out ->
            var left = total
            while (left > 0) {
                val n = minOf(left, chunk.size.toLong()).toInt()
                out.write(chunk, 0, n)
                left -= n
            }
        }
    }

    // The page the device-login QR code opens. Approval itself is a test's in-process call.
    r.on("GET", "device") { req ->
        val code = req.q("code").orEmpty()
        val dc = s.deviceCodes[code.uppercase()]
        val html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Accesso TV</title></head><body>" +
            "<h1>Accesso TV</h1><p>Codice: <b>${code.filter { it.isLetterOrDigit() }}</b> — stato: ${dc?.state ?: "sconosciuto"}</p>" +
            "<p>Stand-in: la conferma avviene dal test (approveDeviceCode / denyDeviceCode).</p></body></html>"
        bytesReply(html.toByteArray(), "text/html; charset=utf-8", if (dc == null) 404 else 200)
    }
}

private fun apk(req: Req, s: Store): Reply {
    val code = s.appVersion.int("version_code") ?: 0
    if (req.p("file") != "eltarex-$code.apk") throw HttpError(404, "not_found", "Versione non disponibile")
    return bytesReply(tinyApk(code), "application/vnd.android.package-archive")
}
