/*
 * Replacement for the app's server, which is not here: on 127.0.0.1 it serves GET /api/redpack from redpack.json
 * beside this file (app id -> group -> rows) and the placeholder avatar.png for the avatar urls that it hands out.
 * It starts from the tests and AppRun, on the port of the app's setting red_envelope_url.
 */
package server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger

object RedPackServer {
    /** How many rows one answer holds. */
    private const val BATCH = 6
    private val dir = File("stubs/server")
    private val groups: Map<String, Map<String, List<MutableMap<String, Any>>>> = Gson().fromJson(
        File(dir, "redpack.json").readText(), object : TypeToken<Map<String, Map<String, List<MutableMap<String, Any>>>>>() {}.type
    )
    private val next = mutableMapOf<String, Int>()
    private var server: HttpServer? = null

    /** Red-pack requests received, refused ones included. */
    val requests = AtomicInteger()

    /** Serves on the port of [url] unless this or another copy already does. */
    @Synchronized
    fun start(url: String) {
        if (server != null) return
        val port = URI(url).port
        server = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        } catch (e: BindException) {
            return
        }.apply {
            createContext("/api/redpack") { redPack(it, port) }
            createContext("/avatar/") { answer(it, 200, File(dir, "avatar.png").readBytes()) }
            start()
        }
    }

    /** The group's next rows, going on from where its last answer stopped; an error for a missing header or an unknown group. */
    private fun redPack(exchange: HttpExchange, port: Int) {
        requests.incrementAndGet()
        val appId = exchange.requestHeaders.getFirst("app-id")
        val group = exchange.requestHeaders.getFirst("company-code")
        if (appId == null || group == null) return error(exchange, 400, "app-id and company-code are required")
        val rows = groups[appId]?.get(group) ?: return error(exchange, 404, "no group $group for app $appId")
        val answer = synchronized(next) {
            val start = next[appId + group] ?: 0
            next[appId + group] = (start + BATCH) % rows.size
            List(BATCH) { i ->
                val index = (start + i) % rows.size
                rows[index] + ("avatar" to "http://127.0.0.1:$port/avatar/$index.png")
            }
        }
        answer(exchange, 200, Gson().toJson(answer).toByteArray())
    }

    private fun error(exchange: HttpExchange, code: Int, msg: String) =
        answer(exchange, code, Gson().toJson(mapOf("msg" to msg)).toByteArray())

    private fun answer(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
