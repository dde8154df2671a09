/*
 * Loads device images from MediaStore one page at a time, newest first, using a (DATE_ADDED, _ID)
 * token instead of offsets. loadPage turns the previous page's token into a selection and queries
 * with LIMIT appended to the sort order. If the provider rejects that query, loadPage runs it
 * again without LIMIT. In both cases readPage turns the cursor into photo entries and the next
 * token.
 */
package com.solroro.kbdheart.service.model

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import android.provider.MediaStore

import com.solroro.kbdheart.adapter.KbScreenshotPhoto

class KbScreenshotMediaLoader(context: Context) {

    private val contentResolver = context.applicationContext.contentResolver
    private val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATE_ADDED,
    )

    /**
     * Marks the last row of a page. The next page starts strictly after this row in SORT_ORDER.
     */
    data class PageToken(
        val dateAdded: Long,
        val id: Long,
    )

    data class Page(
        val photos: List<KbScreenshotPhoto>,
        val nextToken: PageToken?,
    )

    companion object {
        // _ID breaks ties between rows with equal DATE_ADDED, so the order is total and no row is
        // skipped or repeated across pages.
        private val SORT_ORDER =
            "${MediaStore.Images.Media.DATE_ADDED} DESC, ${MediaStore.Images.Media._ID} DESC"
    }

    private fun query(
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        cancellationSignal: CancellationSignal,
    ): Cursor? {
        return contentResolver.query(
            contentUri,
            projection,
            selection,
            selectionArgs,
            sortOrder,
            cancellationSignal,
        )
    }

    /**
     * The token comes from the last row read, so it is null only when the cursor gave no rows. A
     * full final page still returns a token, and the next call then gets an empty page. Example:
     * limit 2 with rows (100,7), (100,5), (90,9) returns ids 7 and 5 and token (100,5).
     */
    private fun Cursor.readPage(limit: Int): Page {
        val photos = ArrayList<KbScreenshotPhoto>(limit)
        val idColumn = getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val dateAddedColumn = getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
        var nextToken: PageToken? = null

        // Checking size before moveToNext stops at limit even when the query had no LIMIT clause.
        while (photos.size < limit && moveToNext()) {
            val id = getLong(idColumn)
            val dateAdded = getLong(dateAddedColumn)

            val photoUri = ContentUris.withAppendedId(contentUri, id)
            photos += KbScreenshotPhoto(photoUri.toString(), photoUri)
            nextToken = PageToken(dateAdded, id)
        }

        return Page(photos, nextToken)
    }

    fun loadPage(
        pageToken: PageToken?,
        limit: Int,
        cancellationSignal: CancellationSignal,
    ): Page {
        // Token (100,5) admits (90,9) and (100,4) but excludes (100,5) and (100,6).
        val selection = pageToken?.let {
            "(${MediaStore.Images.Media.DATE_ADDED} < ? OR " +
                    "(${MediaStore.Images.Media.DATE_ADDED} = ? AND " +
                    "${MediaStore.Images.Media._ID} < ?))"
        }
        val selectionArgs = pageToken?.let {
            arrayOf(
                it.dateAdded.toString(),
                it.dateAdded.toString(),
                it.id.toString(),
            )
        }

        try {
            // A null cursor returns an empty page straight away, with no retry.
            val cursor = query(selection, selectionArgs, "$SORT_ORDER LIMIT $limit", cancellationSignal)
                ?: return Page(emptyList(), null)
            cursor.use { return it.readPage(limit) }
        } catch (e: IllegalArgumentException) {
            // Retry below without the LIMIT clause.
        } catch (e: UnsupportedOperationException) {
            // Retry below without the LIMIT clause.
        }

        // The fallback can return more than limit rows, but readPage still reads only limit of
        // them.
        query(selection, selectionArgs, SORT_ORDER, cancellationSignal)
            ?.use { cursor -> return cursor.readPage(limit) }

        return Page(emptyList(), null)
    }
}
