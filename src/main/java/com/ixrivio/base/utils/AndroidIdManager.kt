/*
 * Keeps one hex ID for the app, held in memory and persisted under an MMKV key, and decides where
 * to obtain it. get is a cheap read that returns the cached or stored value, or "" when consent is
 * missing or nothing is stored yet. prepare, run on a worker thread, tries in order: the cache,
 * MMKV, the system ANDROID_ID, then a file on external storage (Android 10 and below) or a freshly
 * generated ID. When the file path needs storage permissions, prepare returns
 * LegacyStoragePermissionRequired. The caller then requests legacyStoragePermissions and calls
 * completeLegacyStorageResolution. Every cache write happens while holding lock.
 */
package com.ixrivio.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.AtomicFile

import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileOutputStream

internal object AndroidIdManager {
    /**
     * Volatile so that the unlocked read in get sees values written under lock. "" means not yet
     * known, because normalize rejects it.
     */
    @Volatile
    private var cachedAndroidId: String = ""

    private val lock = Any()
    private val generator = AndroidIdGenerator()

    /**
     * Any failure while reading consent counts as not agreed.
     */
    private fun isPrivacyAgreed(): Boolean = runCatching {
        MMKVUtil.getInformation("key_mm_kv_agree_deal", false)
    }.getOrDefault(false)

    /**
     * Never generates an ID or reads the system one. It returns "" until prepare or
     * completeLegacyStorageResolution has stored a value.
     */
    fun get(): String {
        AndroidIdGenerator.normalize(cachedAndroidId)?.let { return it }

        // Consent is checked only after the cache, so an already cached ID is returned even
        // without consent.
        if (!isPrivacyAgreed()) return ""
        synchronized(lock) {
            // Checked again under lock because another thread may have filled the cache after the
            // first check.
            AndroidIdGenerator.normalize(cachedAndroidId)?.let { return it }
            val currentStoredAndroidId = getStoredAndroidId()
            if (currentStoredAndroidId != null) {
                cachedAndroidId = currentStoredAndroidId
                return currentStoredAndroidId
            }
            return ""
        }
    }

    /**
     * Returns null when the stored value is missing, malformed, or the read throws.
     */
    private fun getStoredAndroidId(): String? = runCatching {
        MMKVUtil.getInformation("key_mm_kv_android_id", "")
            .let(AndroidIdGenerator::normalize)
    }.getOrNull()

    /**
     * Callers combine this with isAndroid10OrBelow, so in practice it only gates Android 10 and
     * lower.
     */
    private fun needsLegacyStoragePermission(context: Context): Boolean =
        isBelowAndroid11() && !hasLegacyStoragePermission(context)

    @WorkerThread
    fun prepare(context: Context): AndroidIdPreparationResult {
        synchronized(lock) {
            AndroidIdGenerator.normalize(cachedAndroidId)?.let { return ready(it) }

            getStoredAndroidId()?.let {
                cachedAndroidId = it
                return ready(it)
            }

            // A valid system ID is saved to MMKV before returning, so later get calls find it.
            readSystemAndroidId(context)?.let { return ready(persistAndroidId(it)) }

            // Only Android 10 and below fall back to the external file. Newer versions go straight
            // to a random ID.
            if (isAndroid10OrBelow()) {
                if (needsLegacyStoragePermission(context)) {
                    return AndroidIdPreparationResult.LegacyStoragePermissionRequired
                }
                return ready(resolveAndroidIdFromFile(context))
            }

            return ready(generateAndroidId())
        }
    }

    @WorkerThread
    fun completeLegacyStorageResolution(
        context: Context,
        permissionGranted: Boolean,
    ): String = synchronized(lock) {
        // Repeats the cache, MMKV and system lookup first, because the ID may have been resolved
        // while permission was being requested. With permission the file is tried; otherwise a
        // random ID is generated and persisted.
        resolveAndroidId(context) ?: if (permissionGranted) {
            resolveAndroidIdFromFile(context)
        } else {
            generateAndroidId()
        }
    }

    fun legacyStoragePermissions(): Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    private fun ready(androidId: String) = AndroidIdPreparationResult.Ready(
        androidId = androidId,
    )

    private fun resolveAndroidId(context: Context): String? {
        AndroidIdGenerator.normalize(cachedAndroidId)?.let { return it }

        getStoredAndroidId()?.let {
            cachedAndroidId = it
            return it
        }

        readSystemAndroidId(context)?.let { return persistAndroidId(it) }

        return null
    }

    /**
     * An ID read from the file is adopted and persisted. Otherwise a new ID is generated and
     * persisted, then written to the file on a best-effort basis.
     */
    private fun resolveAndroidIdFromFile(context: Context): String {
        getAndroidIdFile(context)?.let { file ->
            readAndroidIdFile(file)?.let { return persistAndroidId(it) }
        }

        val generatedId = generateAndroidId()
        // The file is looked up again, so the write is skipped if storage is no longer mounted.
        getAndroidIdFile(context)?.let { file ->
            writeAndroidIdFile(file, generatedId)
        }
        return generatedId
    }

    @SuppressLint("HardwareIds")
    fun readSystemAndroidId(context: Context): String? = runCatching {
        Settings.Secure.getString(
            context.applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID,
        ).let(AndroidIdGenerator::normalize)
    }.getOrNull()

    private fun generateAndroidId(): String = persistAndroidId(generator.generate())

    /**
     * checkNotNull throws IllegalStateException on input that fails normalize. Every caller here
     * passes an ID that is already normalized or freshly generated.
     */
    private fun persistAndroidId(androidId: String): String {
        val normalizedAndroidId = checkNotNull(AndroidIdGenerator.normalize(androidId))
        // Storing first, then caching, keeps MMKV and memory in agreement.
        MMKVUtil.setInformation("key_mm_kv_android_id", normalizedAndroidId)
        cachedAndroidId = normalizedAndroidId
        return normalizedAndroidId
    }

    // 外部存储中的 ID 文件，存储未挂载时返回 null
    private fun getAndroidIdFile(context: Context): File? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        // The path is <external storage>/.kbdheart/<packageName>.android_id.
        return File(
            File(Environment.getExternalStorageDirectory(), ".kbdheart"),
            "${context.packageName}.android_id",
        )
    }

    private fun readAndroidIdFile(file: File): String? = runCatching {
        if (!file.exists()) return@runCatching null
        // normalize trims and lowercases the text, so surrounding whitespace or a trailing newline
        // in the file is tolerated.
        AtomicFile(file).readFully()
            .decodeToString()
            .let(AndroidIdGenerator::normalize)
    }.getOrNull()

    /**
     * Any failure is silently dropped, whether the directory is missing or cannot be created, or
     * the write throws.
     */
    private fun writeAndroidIdFile(file: File, androidId: String) {
        runCatching {
            val directory = file.parentFile ?: return
            if (!directory.exists() && !directory.mkdirs()) {
                return
            }

            val atomicFile = AtomicFile(file)
            var outputStream: FileOutputStream? = null
            try {
                outputStream = atomicFile.startWrite()
                outputStream.write(androidId.toByteArray())
                atomicFile.finishWrite(outputStream)
            } catch (exception: Throwable) {
                // failWrite discards the partial output so the previous file stays intact. The
                // rethrown exception is then swallowed by the surrounding runCatching.
                outputStream?.let(atomicFile::failWrite)
                throw exception
            }
        }
    }

    /**
     * Always true on Android 11 and above. Below that, both read and write permissions must be
     * granted.
     */
    fun hasLegacyStoragePermission(context: Context): Boolean =
        if (!isBelowAndroid11()) {
            true
        } else {
            legacyStoragePermissions().all { permission ->
                ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED
            }
        }

    /**
     * Q is API 29 (Android 10) and R is API 30 (Android 11).
     */
    private fun isAndroid10OrBelow(): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

    private fun isBelowAndroid11(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
}
