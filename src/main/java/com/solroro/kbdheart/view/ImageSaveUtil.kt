/*
 * Saves a bitmap through MediaStore. It inserts a row, streams the compressed image into it, and
 * then either deletes the row on failure or, on Android 10 and later, clears the pending flag so
 * the image becomes visible.
 */
package com.solroro.kbdheart.view

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

object ImageSaveUtil {

    /**
     * Writes [bitmap] into the gallery (Pictures) and returns its Uri, or null when the write
     * fails. [recycle] frees the bitmap afterwards.
     */
    fun saveAlbum(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        recycle: Boolean
    ): Uri? {
        // Any format other than PNG, including WEBP, is named .jpg and typed image/jpeg.
        val ext = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.$ext")
            put(MediaStore.Images.Media.MIME_TYPE, if (ext == "png") "image/png" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING hides the entry from other apps while its bytes are being written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val uri = runCatching { resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull()
            ?: return null
        val written = runCatching {
            // A null stream, a failed compress and a thrown exception all count as not written.
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, quality, it) } ?: false
        }.getOrDefault(false)
        // The bitmap is recycled whether or not the write succeeded, so callers passing true must
        // not use it afterwards.
        if (recycle) bitmap.recycle()
        if (!written) {
            // Deleting the row leaves no empty gallery entry behind.
            resolver.delete(uri, null, null)
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        return uri
    }
}
