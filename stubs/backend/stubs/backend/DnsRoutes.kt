// Stand-in for the DNS-over-HTTPS resolvers the app's DNS setting offers (RFC 8484: GET with the
// query in `dns`, answered as application/dns-message). It is not part of the app.
package stubs.backend

import java.nio.ByteBuffer
import java.util.Base64

/** The backend host names the app uses; each resolves (type A) to this machine. */
private val BACKEND_HOSTS = setOf("backend.videoapp.example")

internal fun dnsRoutes(r: Router, s: Store) {
    // Only GET is routed here, while RFC 8484 servers also accept POST with the raw DNS message as
    // the body.
    r.on("GET", "dns-query") { req ->
        if (!s.dohAvailable) throw HttpError(503, "doh_unavailable", "DNS over HTTPS non disponibile")
        val query = req.q("dns") ?: throw HttpError(400, "invalid_query", "Parametro dns mancante")
        bytesReply(dnsAnswer(Base64.getUrlDecoder().decode(query)), "application/dns-message")
    }
}

/**
 * The answer to one DNS [query] message: its id and question echoed, 127.0.0.1 for the A record of a
 * backend host, no record for its other types, and NXDOMAIN for any other name.
 */
private fun dnsAnswer(query: ByteArray): ByteArray {
    val q = ByteBuffer.wrap(query)
    val id = q.short
    q.position(12)
    val labels = ArrayList<String>()
    while (true) {
        val length = q.get().toInt() and 0xff
        if (length == 0) break
        labels += String(ByteArray(length).also { q.get(it) }, Charsets.US_ASCII)
    }
    val type = q.short.toInt()
    val questionEnd = q.position() + 2 // past the class
    val known = labels.joinToString(".").lowercase() in BACKEND_HOSTS
    val answers = if (known && type == 1) 1 else 0
    val out = ByteBuffer.allocate(questionEnd + 16)
    // A response with recursion desired and available; code 3 is NXDOMAIN.
    out.putShort(id).putShort((if (known) 0x8180 else 0x8183).toShort())
    out.putShort(1).putShort(answers.toShort()).putShort(0).putShort(0)
    out.put(query, 12, questionEnd - 12)
    // The answer's name points back at the question's (offset 12); class IN, 60 s, four bytes.
    if (answers == 1) out.putShort(0xC00C.toShort()).putShort(1).putShort(1).putInt(60).putShort(4).put(byteArrayOf(127, 0, 0, 1))
    return out.array().copyOf(out.position())
}
