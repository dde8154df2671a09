/*
 * Turns a response body into the type that a NetCallback subclass declares. callbackType finds
 * that type argument, and parseBody then returns the raw text, deserializes the whole body, or
 * unwraps a code/data envelope.
 */
package com.ixrivio.base.network

import com.ixrivio.base.utils.GsonUtil
import com.google.gson.JsonParser
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONObject

internal object NetParser {

    fun callbackType(callback: NetCallback<*>): Type {
        var currentType: Type? = callback.javaClass.genericSuperclass
        while (currentType != null) {
            // This only finds a type when the callback's class hierarchy names the argument, as in
            // object : NetCallback<User>(). Otherwise the result is String.
            if (currentType is ParameterizedType && currentType.rawType == NetCallback::class.java) {
                return currentType.actualTypeArguments[0]
            }
            currentType = (currentType as? Class<*>)?.genericSuperclass
        }
        return String::class.java
    }

    fun parseBody(body: String, targetType: Type): Any? {
        if (targetType == String::class.java) {
            return body
        }
        val json = runCatching { JSONObject(body) }.getOrNull()
        // Bodies that are not JSON objects, such as arrays, and objects without a "code" field are
        // deserialized whole.
        if (json == null || !json.has("code")) {
            return GsonUtil.gson.fromJson(body, targetType)
        }
        val code = json.optInt("code", -1)
        // Only code 0 counts as success; a code that is not numeric reads as -1 and throws. The
        // message comes from "msg", then "message", then a default.
        if (code != 0) {
            throw NetException(code, json.optString("msg", json.optString("message", "网络异常")))
        }
        // A success with a missing or null "data" field yields null.
        if (!json.has("data") || json.isNull("data")) {
            return null
        }
        val dataJson = JsonParser.parseString(json.get("data").toString())
        return GsonUtil.gson.fromJson(dataJson, targetType)
    }
}
