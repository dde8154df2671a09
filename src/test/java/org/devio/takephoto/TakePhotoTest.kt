/*
 * Robolectric tests of image picking through TakePhoto. MediaProvider stands in for MediaStore
 * with an in-memory SQLite table of image rows. In the first test, each TakePhoto call passes
 * through TakePhotoInvocationHandler to PermissionManager. A call that must wait is kept in
 * pending, and after the grant it is resumed through handlePermissionsResult; the picker then
 * opens, two cells are tapped and its result is fed back to the listener. The second test checks
 * the camera tile's permission explanation across a recreation. The provider must be registered
 * before any rows are inserted.
 */
package org.devio.takephoto

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.ixrivio.base.dialog.PermissionExplainDialog
import com.solroro.kbdheart.AppDriver
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.multselect.ImageSelectActivity
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TakePhotoTest {

    /** MediaStore's images table; Robolectric has no media provider of its own. */
    class MediaProvider : ContentProvider() {
        /**
         * create(null) opens an in-memory database, so every provider instance starts with an
         * empty images table.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, date_added INTEGER, mini_thumb_magic INTEGER, bucket_display_name TEXT)")
        }
        override fun onCreate() = true
        /**
         * The new row id is appended to the given URI, so the first insert answers with that URI
         * ending in /1.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        /**
         * The URI is ignored: every query hits the one images table, with the caller's selection
         * and sort passed through unchanged.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("images", projection, selection, args, null, null, sort)
        /**
         * Updates and deletes change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** Lets the picker's loading thread list the device's images and the grid show them. */
    private fun awaitImages(picker: ImageSelectActivity): ImageSelectActivity {
        shadowOf(Looper.getMainLooper()).idle()
        // Waiting for the loading thread first means the next idle runs the results it posted back
        // to the main looper.
        picker.loadThread.join()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return picker
    }

    @Test
    fun pickTwoImagesFromThePicker() {
        // Registered under MediaStore's authority so the resolver calls below reach the SQLite
        // table.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each file is a real 2x2 PNG, and DATE_ADDED is 1000 for a.png and 1001 for b.png, so
        // b.png counts as the newer image.
        val files = listOf("a.png", "b.png").mapIndexed { i, name ->
            File(host.cacheDir, name).also { f ->
                f.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                host.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.DATA, f.path)
                    put(MediaStore.Images.Media.DATE_ADDED, 1000L + i)
                })
            }
        }

        val results = mutableListOf<TResult>()
        // Any failure or cancel callback throws, so the test fails at the callback that fired.
        val listener = object : TakePhoto.TakeResultListener {
            override fun takeSuccess(result: TResult) { results += result }
            override fun takeFail(result: TResult?, msg: String?) = throw AssertionError(msg)
            override fun takeCancel() = throw AssertionError("cancelled")
        }
        // Holds the call that PermissionManager put on WAIT; handlePermissionsResult needs it to
        // resume the pick.
        var pending: InvokeParam? = null
        val explained = mutableListOf<String>()
        // The permission check result is returned to the handler, which decides whether the bound
        // TakePhotoImpl method runs now.
        val takePhoto = TakePhotoInvocationHandler.of { param ->
            PermissionManager.checkPermission(TContextWrap.of(host), param.method) { _, explain, _ -> explained += explain }
                .also { if (it == PermissionManager.TPermissionType.WAIT) pending = param }
        }.bind(TakePhotoImpl(host, listener)) as TakePhoto

        // Without the media permission the pick waits for the system request, explained once.
        takePhoto.onPickMultiple(2)
        // The explain callback fired once for the single missing permission.
        assertEquals(1, explained.size)
        // While the pick waits, whatever activity was started for a result is not the picker.
        assertNotEquals(ImageSelectActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component?.className)
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions.single())
        // The grant is set on the application before the result is reported, so checks made while
        // resuming see it.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val granted = PermissionManager.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Resumes the saved onPickMultiple call now that the permission is granted.
        PermissionManager.handlePermissionsResult(host, granted, pending, listener)

        val started = shadowOf(host).nextStartedActivityForResult
        // The limit extra carries the 2 given to onPickMultiple.
        assertEquals(2, started.intent.getIntExtra("limit", 0))
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, started.intent).setup().get()
        awaitImages(picker)

        // Cell 0 is the camera tile; then the images, newest first.
        val grid = picker.gridView
        // One camera tile plus the two inserted images makes three cells.
        assertEquals(3, grid.childCount)
        // Cell 1 is b.png (date 1001) and cell 2 is a.png (date 1000), so the selection order is b
        // then a.
        AppDriver.touch(grid.getChildAt(1))
        AppDriver.touch(grid.getChildAt(2))
        AppDriver.tap(picker, "发送")

        val result = shadowOf(picker)
        // Hands the picker's result back to TakePhoto as the host activity would receive it.
        takePhoto.onActivityResult(started.requestCode, result.resultCode, result.resultIntent)
        // The expected paths are [b.png, a.png], the reverse of the order in which the files were
        // created.
        assertEquals(files.map { it.path }.reversed(), results.single().images.map { it.originalPath })
    }

    /** The camera tile explains the permission before asking; a picker recreated (a rotation) drops the
     *  explanation, whose caller is gone, and the tile explains again, then asks. */
    @Test
    fun cameraTileExplainsBeforeAskingAfterRecreation() {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // With the media permission already held, the picker loads images without asking, leaving
        // CAMERA as the only request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val controller = Robolectric.buildActivity(ImageSelectActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity::class.java)).setup()
        // Both lambdas read controller.get() each time because recreate replaces the activity
        // instance.
        val explanations = { controller.get().supportFragmentManager.fragments.filterIsInstance<PermissionExplainDialog>() }
        // Each tile lookup first waits for the current instance's images so its grid is filled.
        val cameraTile = { awaitImages(controller.get()).gridView.getChildAt(0) }
        AppDriver.touch(cameraTile())
        assertEquals(1, explanations().size)
        controller.recreate()
        AppDriver.settle()
        assertTrue(AppDriver.screen(controller.get()).toString(), explanations().isEmpty())
        AppDriver.touch(cameraTile())
        // Confirming the explanation dialog is what leads to the system camera request.
        AppDriver.tap(controller.get(), "确定")
        assertEquals(Manifest.permission.CAMERA, shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.single())
    }
}
