// Stand-in for the backend API (api/...), the IPTV panel (player_api.php) and the DNS-over-HTTPS
// resolvers (dns-query): a small local HTTP server for tests and the start command. It is not part
// of the app.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * One local server on 127.0.0.1 for the backend and the IPTV panel, with in-memory state seeded
 * from `stubs/backend/seed.json` (or the file named by the system property `backend.seed`).
 *
 * Tests start it in-process; `main` runs it on its own. The seed's accounts are unpaid: logins
 * answer 403 `subscription_required` until a test calls [markPaid].
 */
class BackendStub(seedFile: File = defaultSeedFile()) {
    internal val store = Store(seedFile)
    private val router = Router().also { r ->
        authRoutes(r, store)
        vodRoutes(r, store)
        liveRoutes(r, store)
        subtitleRoutes(r, store)
        fileRoutes(r, store)
        dnsRoutes(r, store)
    }
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    /** Starts listening on 127.0.0.1:[port] (0 = a free port). */
    fun start(port: Int = 0): BackendStub {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val p = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.executor = p
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        pool = p
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    val port: Int get() = server?.address?.port ?: error("not started")

    /** `http://127.0.0.1:<port>`, without a trailing slash. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    // ── In-process controls for tests (nothing reachable over HTTP does these) ──

    /** Makes the account paid, so its password, code, device and access-code logins succeed. */
    fun markPaid(email: String) = store.locked { store.account(email).paid = true }

    /** Approves a device code as the web page would, for the account with [email]. */
    fun approveDeviceCode(userCode: String, email: String) = store.locked {
        val dc = store.deviceCode(userCode)
        dc.accountId = store.account(email).id
        dc.state = "approved"
    }

    /** Denies a device code as the web page would. */
    fun denyDeviceCode(userCode: String) = store.locked { store.deviceCode(userCode).state = "denied" }

    /** Lets a device code run out now, as if its time had passed. */
    fun expireDeviceCode(userCode: String) = store.locked { store.deviceCode(userCode).state = "expired" }

    /** The codes created through `POST api/auth/device`, oldest first. */
    fun deviceCodes(): List<String> = store.locked { store.deviceCodes.keys.toList() }

    /** Publishes a new app version for `api/system/app-version` (the in-app update). */
    fun publishAppVersion(versionCode: Int, versionName: String, whatsNew: String = "", forceUpdate: Boolean = false) =
        store.locked { store.publishAppVersion(versionCode, versionName, whatsNew, forceUpdate) }

    /** Adds a server notification, newest first in `api/me/notifications`; returns its id. */
    fun addNotification(title: String, body: String, vodId: Long? = null): Long =
        store.locked { store.addNotification(title, body, vodId) }

    /** Number of requests served per "METHOD path" (path without query), for tests that check calls. */
    fun requestCounts(): Map<String, Int> = store.locked { store.requestLog.toMap() }

    /** The usernames the IPTV panel (player_api.php) was called with, oldest first. */
    fun panelUsers(): List<String> = store.locked { store.panelUsers.toList() }

    // ── HTTP plumbing ──

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val rawPath = ex.requestURI.rawPath.trimStart('/')
            val path = rawPath.split('/').joinToString("/") { URLDecoder.decode(it, Charsets.UTF_8) }
            val query = parseForm(ex.requestURI.rawQuery)
            val base = "http://127.0.0.1:${ex.localAddress.port}"
            val bodyBytes = ex.requestBody.readBytes()
            store.locked {
                store.requestLog.merge("${ex.requestMethod} /$path", 1, Int::plus)
                router.dispatch(Req(ex, ex.requestMethod.uppercase(), path, query, base, bodyBytes, store))
            }
        } catch (e: HttpError) {
            jsonReply(e.body(), e.status)
        } catch (e: Exception) {
            jsonReply(errorJson("server_error", e.toString()), 500)
        }
        send(ex, reply)
    }

    private fun send(ex: HttpExchange, reply: Reply) {
        try {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            if (reply.contentType != null) ex.responseHeaders.set("Content-Type", reply.contentType)
            val noBody = reply.status == 204 || reply.status == 304 || ex.requestMethod == "HEAD"
            ex.sendResponseHeaders(reply.status, if (noBody) -1 else reply.length)
            if (!noBody) ex.responseBody.use { reply.write(it) }
        } catch (_: java.io.IOException) {
            // The client went away (e.g. a cancelled speed test); nothing to do.
        } finally {
            ex.close()
        }
    }

    companion object {
        fun defaultSeedFile(): File = File(System.getProperty("backend.seed") ?: "stubs/backend/seed.json")

        /** Runs the stand-in on its own: `main [port]` (default 8080). Stops on Ctrl-C. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: 8080
            val stub = BackendStub().start(port)
            println("Backend / IPTV panel stand-in listening on ${stub.baseUrl}")
            println("Seed: ${defaultSeedFile().absolutePath}")
            println("Seed accounts are unpaid: logins answer 403 subscription_required (markPaid is in-process only).")
            Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
            Thread.currentThread().join()
        }
    }
}

/** Entry point for `java -cp ... stubs.backend.BackendStubKt [port]`. */
fun main(args: Array<String>) = BackendStub.main(args)

// ── Router ───────────────────────────────────────────────────────────────────────────────────

internal class HttpError(val status: Int, val error: String, val msg: String? = null, val extra: JsonObject? = null) :
    Exception("$status $error") {
    fun body(): JsonElement = extra ?: errorJson(error, msg)
}

internal class Reply(
    val status: Int,
    val contentType: String?,
    val length: Long,
    val headers: Map<String, String> = emptyMap(),
    val write: (java.io.OutputStream) -> Unit,
)

internal fun bytesReply(bytes: ByteArray, type: String, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Reply(status, type, bytes.size.toLong(), headers) { it.write(bytes) }

internal fun jsonReply(body: JsonElement, status: Int = 200) =
    bytesReply(body.toString().toByteArray(), "application/json; charset=utf-8", status)

internal fun noContent() = Reply(204, null, -1) {}

internal class Req(
    val ex: HttpExchange,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    /** The server's own address as the client reached it; every URL in a reply is built on it. */
    val baseUrl: String,
    private val bodyBytes: ByteArray,
    val store: Store,
) {
    var params: Map<String, String> = emptyMap()
    var session: Session? = null

    val bodyText: String get() = String(bodyBytes, Charsets.UTF_8)

    /** The JSON body (or a form body as strings); an empty object when there is none. */
    val body: JsonObject by lazy {
        val text = bodyText.trim()
        when {
            text.isEmpty() -> JsonObject(emptyMap())
            text.startsWith("{") -> runCatching { Json.parseToJsonElement(text).jsonObject }
                .getOrElse { throw HttpError(400, "invalid_json", "Corpo JSON non valido") }
            else -> JsonObject(parseForm(text).mapValues { kotlinx.serialization.json.JsonPrimitive(it.value) })
        }
    }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun p(name: String): String = params.getValue(name)
    fun pLong(name: String): Long = p(name).toLongOrNull() ?: throw HttpError(404, "not_found", "Risorsa non trovata")

    /** The signed-in session (routes marked `auth` never run without one). */
    val auth: Session get() = session ?: throw HttpError(401, "unauthenticated", "Token mancante o non valido")

    /** Absolute URL on this server for a seed path; absolute URLs pass unchanged. */
    fun abs(path: String?): String? = when {
        path.isNullOrBlank() -> null
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> baseUrl + (if (path.startsWith("/")) path else "/$path")
    }
}

internal class Router {
    private class Route(val method: String, val regex: Regex, val names: List<String>, val auth: Boolean, val handler: (Req) -> Reply)

    private val routes = mutableListOf<Route>()

    /** [pattern] is a path without the leading slash, with `{name}` segments. */
    fun on(method: String, pattern: String, auth: Boolean = false, handler: (Req) -> Reply) {
        val names = mutableListOf<String>()
        val regex = pattern.split('/').joinToString("/") { seg ->
            if (seg.startsWith("{") && seg.endsWith("}")) {
                names += seg.substring(1, seg.length - 1)
                "([^/]+)"
            } else Regex.escape(seg)
        }
        routes += Route(method, Regex("^$regex/?$"), names, auth, handler)
    }

    fun dispatch(req: Req): Reply {
        var pathMatched = false
        for (r in routes) {
            val m = r.regex.find(req.path) ?: continue
            pathMatched = true
            if (r.method != req.method && !(r.method == "GET" && req.method == "HEAD")) continue
            req.params = r.names.zip(m.groupValues.drop(1)).toMap()
            if (r.auth) {
                val token = req.header("Authorization")?.removePrefix("Bearer ")?.trim()
                req.session = token?.let { req.store.sessions[it] }
                    ?: throw HttpError(401, "unauthenticated", "Token mancante o non valido")
            }
            return r.handler(req)
        }
        if (pathMatched) throw HttpError(405, "method_not_allowed", "Metodo non consentito")
        throw HttpError(404, "not_found", "Risorsa non trovata")
    }
}

internal fun parseForm(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    return raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val i = pair.indexOf('=')
        val k = if (i < 0) pair else pair.substring(0, i)
        val v = if (i < 0) "" else pair.substring(i + 1)
        URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
    }
}
