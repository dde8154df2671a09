/*
 * When AppHttp.openDebug is set, writes one log block per request. The block holds the method and
 * URL, then the headers, params and result re-indented as JSON, then an error line if there is
 * one. The text goes out in chunks of at most 3000 characters under a single lock, so chunks from
 * requests running at the same time do not interleave.
 */
package com.ixrivio.base.network

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlin.math.min

internal object NetLogger {

    private const val TAG = "app_net"
    private val lock = Any()
    private val gson = GsonBuilder()
        .disableHtmlEscaping()
        .setPrettyPrinting()
        .create()

    fun print(
        method: String,
        url: String,
        params: String?,
        headers: Map<String, String>,
        result: String?,
        error: Throwable? = null
    ) {
        if (!AppHttp.openDebug) {
            return
        }
        val builder = StringBuilder()
        builder.append("request: ").append(method).append(" ").append(url).append('\n')
        // The headers map is turned into JSON first so it goes through the same pretty printer as
        // the body text.
        appendSection(builder, "headers", prettyJson(gson.toJson(headers)))
        appendSection(builder, "params", prettyJson(params))
        appendSection(builder, "result", prettyJson(result))
        if (error != null) {
            // If the exception has no message, its class name is logged instead.
            builder.append("error: ").append(error.message ?: error.javaClass.simpleName).append('\n')
        }
        val message = builder.toString()
        synchronized(lock) {
            if (error == null) {
                printLines(Log.DEBUG, message)
            } else {
                printLines(Log.ERROR, message)
            }
        }
    }

    private fun appendSection(builder: StringBuilder, title: String, value: String) {
        builder.append(title).append(":").append('\n')
        // A null or blank value leaves an empty line under its title.
        if (value.isBlank()) {
            builder.append('\n')
        } else {
            builder.append(value.prependIndent("  ")).append('\n')
        }
    }

    private fun prettyJson(raw: String?): String {
        if (raw.isNullOrBlank()) {
            return ""
        }
        // Text that is not valid JSON is logged as it was given rather than failing.
        return runCatching {
            gson.toJson(JsonParser.parseString(raw))
        }.getOrElse {
            raw
        }
    }

    private fun printLines(level: Int, msg: String) {
        var index = 0
        while (index < msg.length) {
            // Keeps each entry within logcat's length limit; for example, a 7000-character message
            // prints as 3000, 3000 and 1000.
            val end = min(index + 3000, msg.length)
            Log.println(level, TAG, msg.substring(index, end))
            index = end
        }
    }
}
