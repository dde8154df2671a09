package com.ixrivio.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Type

/**
 * Key/value store kept in SharedPreferences. Objects are stored as Java-serialised bytes (Base64);
 * writing an empty byte array or a null object clears the key.
 */
object MMKVUtil {
    private lateinit var sp: SharedPreferences

    fun init(context: Context, name: String, multiProcess: Boolean) {
        @Suppress("DEPRECATION")
        sp = context.getSharedPreferences(name, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE)
    }

    /** A null value removes the key, so readers get their default. */
    fun setInformation(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun setInformation(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun setInformation(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun setInformation(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun setInformation(key: String, value: ByteArray) {
        if (value.isEmpty()) remove(key) else setInformation(key, Base64.encodeToString(value, Base64.NO_WRAP))
    }

    /** value must be Serializable (beans, Pair, ArrayList). */
    fun setInformation(key: String, value: Any?) {
        if (value == null) return remove(key)
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        setInformation(key, bytes.toByteArray())
    }

    fun getInformation(key: String, default: String): String = sp.getString(key, default) ?: default

    fun getInformation(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun getInformation(key: String, default: Int): Int = sp.getInt(key, default)

    fun getInformation(key: String, default: Long): Long = sp.getLong(key, default)

    /** The stored object, untyped; callers cast it. */
    fun getInformation(key: String, default: ByteArray?): Any? = readObject(key) ?: default

    /** The stored object if it is a T; for T = ByteArray the raw stored bytes. */
    inline fun <reified T> getInformation(key: String, default: T? = null): T? =
        readObject(key) as? T ?: readBytes(key) as? T ?: default

    /** A value written as a JSON string, parsed with Gson. */
    fun <T> getInformation(key: String, type: Type): T? =
        sp.getString(key, null)?.let { GsonUtil.gson.fromJson<T>(it, type) }

    fun containKey(key: String): Boolean = sp.contains(key)

    fun remove(key: String) = sp.edit().remove(key).apply()

    @PublishedApi
    internal fun readBytes(key: String): ByteArray? =
        runCatching { Base64.decode(sp.getString(key, null), Base64.NO_WRAP) }.getOrNull()?.takeIf { it.isNotEmpty() }

    @PublishedApi
    internal fun readObject(key: String): Any? = readBytes(key)?.let { bytes ->
        runCatching { ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } }.getOrNull()
    }
}
