/*
 * Sends GET requests to a portal's portal.php and returns the "js" element of the JSON answer.
 * handshake stores the token, and every later call of this instance sends it as a bearer token,
 * whatever the portal. profile checks the account's status. Each request names the device through
 * a MAC cookie taken from the given lambda.
 */
package com.melvetia.mytv.api

import com.melvetia.mytv.utility.prefs.json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Talks to a Stalker-type portal: GET portal.php?type=..&action=.. as a MAG box with the device's MAC, the
 * answer under "js". The token of the last handshake authorises the calls after it.
 */
class StalkerApi(private val mac: () -> String) {
    /**
     * Volatile, so a token set on one thread is seen by requests made on another.
     */
    @Volatile
    var token: String? = null

    /** The portal.php of a portal address such as http://host/c/ or http://host/stalker_portal/c/. */
    fun apiUrl(portalUrl: String): String {
        val url = portalUrl.trim().substringBefore('?').trimEnd('/')
        return if (url.endsWith(".php")) url else url.removeSuffix("/c") + "/portal.php"
    }

    fun call(portalUrl: String, type: String, action: String, vararg params: Pair<String, Any>): JsonElement {
        // type and action come first and JsHttpRequest comes last. Every value is URL-encoded, but
        // keys are not.
        val query = (listOf("type" to type, "action" to action) + params + ("JsHttpRequest" to "1-xml"))
            .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value.toString(), "UTF-8") }
        val connection = URL(apiUrl(portalUrl) + "?" + query).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (QtEmbedded; U; Linux; C) MAG250 stbapp")
            connection.setRequestProperty("Cookie", "mac=${URLEncoder.encode(mac(), "UTF-8")}; stb_lang=en; timezone=UTC")
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("The portal answered ${connection.responseCode} ${connection.responseMessage}")
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A body that fails to parse, or has no "js" key, becomes the not-a-portal error.
            val js = runCatching { json.parseToJsonElement(body).jsonObject["js"] }.getOrNull()
                ?: throw IOException("This is not a portal: $portalUrl")
            // An error string inside js fails the call with that string as the message.
            val error = (js as? JsonObject)?.get("error")?.jsonPrimitive?.contentOrNull
            if (error != null) throw IOException(error)
            return js
        } finally {
            // Disconnects on success and on failure alike.
            connection.disconnect()
        }
    }

    fun handshake(portalUrl: String): String {
        val token = call(portalUrl, "stb", "handshake").jsonObject["token"]?.jsonPrimitive?.contentOrNull
        // Stores the token before returning it, so the next call carries it.
        this.token = token ?: throw IOException("The portal gave no token")
        return token
    }

    /** The account of this device's MAC; a portal that refuses the MAC is an error. */
    fun profile(portalUrl: String): JsonObject {
        val profile = call(portalUrl, "stb", "get_profile").jsonObject
        // Only status "0" passes; a missing status counts as a refusal.
        if (profile["status"]?.jsonPrimitive?.contentOrNull != "0") {
            throw IOException(profile["msg"]?.jsonPrimitive?.contentOrNull ?: "The portal refused this device")
        }
        return profile
    }
}
