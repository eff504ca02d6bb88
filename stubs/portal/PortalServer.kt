// Stand-in for the IPTV portal: a small Stalker-type portal server on 127.0.0.1 that serves portal-data.json.
package portal

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

class PortalServer {
    private val data = Json.parseToJsonElement(
        PortalServer::class.java.getResource("/portal/portal-data.json")!!.readText()).jsonObject
    private val pageSize = data["max_page_items"]!!.jsonPrimitive.int
    private val tokens = ConcurrentHashMap<String, String>() // token -> MAC bound by get_profile ("" before)
    private val rnd = SecureRandom()
    private var server: HttpServer? = null
    private var port = 0
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { ex ->
            try { handle(ex) } catch (e: Exception) { send(ex, 500, obj("error" to e.toString())) } finally { ex.close() }
        }
        s.start()
        server = s
        this.port = s.address.port
        return this.port
    }

    fun stop() { server?.stop(0); server = null }

    private fun handle(ex: HttpExchange) {
        if (ex.requestURI.path.matches(Regex("/(series|vod)/.+\\.m3u8"))) return master(ex)
        if (!ex.requestURI.path.endsWith("/portal.php")) return ex.sendResponseHeaders(404, -1)
        val q = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2) + ""
            dec(kv[0]) to dec(kv[1])
        }
        if (q["type"] == "stb" && q["action"] == "handshake") {
            val t = hex(16); tokens[t] = ""; return send(ex, 200, obj("token" to t))
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        val mac = tokens[token] ?: return send(ex, 401, obj("error" to "Authorization failed."))
        val p = q["p"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        send(ex, 200, when (q["type"] + "/" + q["action"]) {
            "stb/get_profile" -> profile(token, ex.requestHeaders.getFirst("Cookie"))
            "account_info/get_main_info" -> data["account"]!!.let {
                obj("mac" to mac, "phone" to it.str("phone"), "end_date" to it.str("end_date")) }
            "itv/get_genres" -> JsonArray(data.arr("genres").mapIndexed { i, g ->
                obj("id" to g.str("id"), "title" to g.str("title"), "alias" to g.str("alias"),
                    "censored" to (g.str("censored")?.toInt() ?: 0), "number" to i + 1) })
            "itv/get_all_channels" -> channels().let {
                obj("total_items" to it.size, "max_page_items" to it.size, "data" to it) }
            "itv/get_ordered_list" -> page(channels().filter { q["genre"].let { g -> g == null || g == "*" || it.str("tv_genre_id") == g } },
                p)
            "itv/create_link" -> channels().find { it.str("cmd") == q["cmd"] }
                ?.let { obj("id" to it["id"], "cmd" to it.str("cmd") + "?play_token=" + hex(8)) }
                ?: obj("id" to null, "cmd" to "", "error" to "nothing_to_play")
            "itv/get_short_epg" -> epg(q["ch_id"], q["size"]?.toIntOrNull() ?: 10)
            "series/get_categories" -> categories("series_categories")
            "series/get_ordered_list" -> q["movie_id"]?.let { seasons(it) }
                ?: page(items("series_categories", q["category"]), p)
            "vod/get_categories" -> categories("vod_categories")
            "vod/get_ordered_list" -> page(items("vod_categories", q["category"]), p)
            else -> obj("error" to "unknown action")
        })
    }

    private fun profile(token: String, cookie: String?): JsonObject {
        val mac = cookie?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("mac=") }
            ?.let { dec(it.substring(4)).uppercase() }
        val blocked = data.arr("blocked_macs").map { it.jsonPrimitive.content.uppercase() }
        if (mac == null || !MAC.matches(mac) || mac in blocked)
            return obj("id" to null, "status" to 1, "msg" to "MAC address is not allowed")
        tokens[token] = mac
        return obj("id" to mac.replace(":", "").toLong(16) % 1_000_000 + 1, "mac" to mac, "status" to 0,
            "name" to data["account"]!!.str("name"))
    }

    private fun channels() = data.arr("channels").mapIndexed { i, c ->
        val g = c.str("genre")
        val adult = data.arr("genres").any { it.str("id") == g && it.str("censored") == "1" }
        obj("id" to c.str("id"), "name" to c.str("name"), "number" to "${i + 1}",
            "cmd" to c.str("cmd")!!.replace("{base}", baseUrl), "tv_genre_id" to g, "censored" to if (adult) "1" else "0")
    }

    // The channel's schedule laid out repeatedly from local midnight; starts one programme before the one on air.
    private fun epg(ch: String?, size: Int): JsonArray {
        val progs = data.arr("channels").find { it.str("id") == ch }?.arr("epg")
        if (progs.isNullOrEmpty()) return JsonArray(emptyList())
        fun len(i: Int) = (progs[i % progs.size].str("minutes")!!.toLong()).coerceAtLeast(1)
        val now = ZonedDateTime.now(ZoneId.systemDefault())
        var start = now.toLocalDate().atStartOfDay(now.zone)
        var i = 0
        while (start.plusMinutes(len(i)) <= now) start = start.plusMinutes(len(i++))
        if (i > 0) start = start.minusMinutes(len(--i))
        return JsonArray((0 until size).map {
            val end = start.plusMinutes(len(i))
            obj("id" to ch + "%04d".format(i), "ch_id" to ch, "name" to progs[i % progs.size].str("name"),
                "time" to TIME.format(start), "time_to" to TIME.format(end), "duration" to len(i) * 60)
                .also { start = end; i++ }
        })
    }

    private fun categories(key: String) = JsonArray(data.arr(key).map {
        obj("id" to it.str("id"), "title" to it.str("title"), "alias" to it.str("alias"),
            "censored" to (it.str("censored")?.toInt() ?: 0))
    })

    // Items of the categories (all for null/"*"); a category with "generate": n gets n items numbered from "first_id".
    private fun rawItems(key: String, category: String?) = data.arr(key)
        .filter { category == null || category == "*" || it.str("id") == category }
        .flatMap { c ->
            val n = c.str("generate")?.toInt() ?: 0
            val made = (0 until n).map { k ->
                obj("id" to "${c.str("first_id")!!.toInt() + k}", "name" to "${c.str("name_prefix")}${k + 1}") }
            (c.arr("items") + made).map { it.jsonObject to c.str("id") }
        }

    private fun items(key: String, category: String?) = rawItems(key, category).map { (it, cat) ->
        val id = it.str("id")
        obj("id" to id, "name" to it.str("name"),
            "cmd" to if (key == "vod_categories") "ffmpeg $baseUrl/vod/$id.m3u8" else "ffmpeg $baseUrl/series/$id.m3u8",
            "category_id" to cat)
    }

    private fun seasons(id: String): JsonObject {
        val s = rawItems("series_categories", null).map { it.first }.find { it.str("id") == id }
        val list = if (s == null) emptyList() else (1..(s.str("seasons")?.toInt() ?: 2)).map { n ->
            obj("id" to "$id:$n", "name" to "Season $n", "cmd" to "ffmpeg $baseUrl/series/$id/$n.m3u8",
                "series" to (1..(s.str("episodes")?.toInt() ?: 5)).toList())
        }
        return page(list, 1)
    }

    private fun page(all: List<JsonObject>, p: Int) =
        obj("total_items" to all.size, "max_page_items" to pageSize, "cur_page" to p,
            "data" to all.drop((p - 1) * pageSize).take(pageSize))

    // An HLS master playlist of a series or movie stream: its audio, subtitle and video renditions from the data.
    private fun master(ex: HttpExchange) {
        val t = data["tracks"]!!
        fun names(k: String) = t.arr(k).map { it.jsonPrimitive.content }
        val text = listOf("#EXTM3U") +
            names("audio").mapIndexed { i, n -> "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"$n\",URI=\"a$i.m3u8\"" } +
            names("subtitles").mapIndexed { i, n -> "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"$n\",URI=\"s$i.m3u8\"" } +
            names("video").flatMapIndexed { i, r -> listOf("#EXT-X-STREAM-INF:BANDWIDTH=${(i + 1) * 2000000},RESOLUTION=$r,AUDIO=\"a\",SUBTITLES=\"s\"", "v$i.m3u8") }
        val body = text.joinToString("\n", postfix = "\n").toByteArray()
        ex.responseHeaders.set("Content-Type", "application/vnd.apple.mpegurl")
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun send(ex: HttpExchange, code: Int, js: JsonElement) {
        val body = obj("js" to js).toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also(rnd::nextBytes).joinToString("") { "%02x".format(it) }
    private fun dec(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
    private fun JsonElement.str(k: String) = jsonObject[k]?.jsonPrimitive?.content
    private fun JsonElement.arr(k: String) = jsonObject[k]?.jsonArray ?: JsonArray(emptyList())

    private fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to json(it.second) })
    private fun json(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is Number -> JsonPrimitive(v)
        is List<*> -> JsonArray(v.map(::json))
        else -> JsonPrimitive(v.toString())
    }

    private companion object {
        val MAC = Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss")
    }
}
