/*
 * Asks for permission to read photos and reports the answer to one caller through a static
 * callback and the activity result. A companion start method stores the callback in
 * pendingCallback and launches this activity with extras. onCreate then does one of four things:
 * it opens app settings, finishes at once when access already exists, shows the runtime permission
 * dialog, or finishes with false after an earlier refusal. Both result paths end in
 * finishWithResult. That method calls the callback once, clears it, and sets the result. A denial
 * flag kept in SharedPreferences decides whether the dialog is shown again.
 */
package com.solroro.kbdheart.ui.screenshot

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.pelviro.kbdheart.R

class KbScreenshotPermissionActivity : AppCompatActivity() {
    /**
     * Set by finishWithResult, so onDestroy can tell that the activity closed without giving an
     * answer.
     */
    private var resultDelivered = false
    /**
     * Used only for the settings screen, and the result code is ignored because
     * handleActivityResult checks the permission again instead.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleActivityResult(result) }

    /**
     * Draws the window behind the system bars, keeps the status bar shown and uses light icons on
     * it.
     */
    fun setupStatusBar() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.isAppearanceLightStatusBars = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        setContentView(R.layout.activity_permission)
        // A request started before recreation still delivers its result to this instance.
        if (savedInstanceState != null) return

        val openSettings = this.intent.getBooleanExtra(EXTRA_OPEN_SETTINGS, false)

        // The settings path skips the runtime request entirely, and its answer arrives later
        // through handleActivityResult.
        if (openSettings) {
            openAppSettings()
            return
        }
        val requestMorePhotos = this.intent.getBooleanExtra(EXTRA_REQUEST_MORE_PHOTOS, false)
        // requestMorePhotos forces a new request even when partial access already counts as
        // granted, so the user can change the selected photos.
        if (hasPermission(this) && !requestMorePhotos) {
            setPermissionDenied(this, false)
            finishWithResult(true)
            return
        }

        // On API 34 and above, adding the user-selected permission lets the system offer access to
        // chosen photos only.
        val permissionArray = if (Build.VERSION.SDK_INT >= 34) {
            arrayOf(getRequiredPermission(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(getRequiredPermission())
            } else {
                arrayOf(getRequiredPermission())
            }
        }
        // A stored denial or a pending rationale means the user already refused once
        var deniedBefore = wasPermissionDenied(this)

        // The rationale check runs only when no denial is stored, so a stored denial is enough to
        // skip the dialog.
        if (!deniedBefore) {
            deniedBefore = permissionArray.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
        }

        // After an earlier refusal, a plain request finishes with false without any dialog, while
        // a request for more photos still prompts.
        if (requestMorePhotos || !deniedBefore) {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_CODE_PERMISSIONS)
        } else {
            finishWithResult(false)
        }
    }

    override fun onDestroy() {
        // Drops the static callback when the activity closes unanswered, for example after Back. A
        // configuration change keeps it because isFinishing is false then.
        if (!resultDelivered && isFinishing) {
            pendingCallback = null
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Reads the current state instead of grantResults, so on API 34 and above a partial
            // grant also counts as granted.
            val hasPermission = hasPermission(this)
            setPermissionDenied(this, hasPermission.not())
            finishWithResult(hasPermission)
        }
    }

    fun handleActivityResult(result: ActivityResult) {
        // Only a grant clears the stored flag, so returning from settings without granting leaves
        // the flag as it was.
        val granted = hasPermission(this)
        if (granted) {
            setPermissionDenied(this, false)
        }
        finishWithResult(granted)
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        // If launching the settings intent throws, for example when no activity handles it, the
        // caller gets false immediately.
        if (runCatching { permissionLauncher.launch(intent) }.isFailure) {
            finishWithResult(false)
        }
    }

    /**
     * The callback runs before finish and is then nulled, so each stored callback is invoked at
     * most once.
     */
    fun finishWithResult(granted : Boolean) {
        resultDelivered = true
        pendingCallback?.invoke(granted)
        pendingCallback = null
        setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
        // Removes the exit animation, matching the no-animation flag used at launch.
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val REQUEST_CODE_PERMISSIONS = 2107
        private const val EXTRA_OPEN_SETTINGS = "open_settings"
        private const val EXTRA_REQUEST_MORE_PHOTOS = "request_more_photos"
        private const val PREFS_NAME = "kb_screenshot_permission_state"
        private const val KEY_PERMISSION_DENIED = "permission_denied"

        /**
         * A single static slot shared by all instances, so a newer start replaces any callback
         * still waiting.
         */
        private var pendingCallback: ((Boolean) -> Unit)? = null

        fun request(context: Context, callback: (Boolean) -> Unit) {
            start(context = context, requestMorePhotos = false, callback = callback)
        }

        fun requestMorePhotos(context: Context, callback: (Boolean) -> Unit) {
            start(context = context, requestMorePhotos = true, callback = callback)
        }

        /**
         * True for full access or, on API 34 and above, for access to selected photos only.
         */
        fun hasPermission(context: Context): Boolean = hasFullPermission(context) || hasPartialPermission(context)

        fun hasFullPermission(context: Context): Boolean = ContextCompat.checkSelfPermission(context, getRequiredPermission()) == PackageManager.PERMISSION_GRANTED

        fun hasPartialPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= 34) {
                // Partial access counts only when full access is missing, and below API 34 it is
                // always false.
                !hasFullPermission(context) && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED
            } else {
                false
            }
        }

        fun openSettings(context: Context, callback: (Boolean) -> Unit) {
            start(context = context, requestMorePhotos = false, callback = callback, openSettings = true)
        }

        /**
         * Defaults to false when nothing has been stored yet.
         */
        fun wasPermissionDenied(context: Context): Boolean = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PERMISSION_DENIED, false)

        fun setPermissionDenied(context: Context, denied: Boolean) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERMISSION_DENIED, denied)
                .apply()
        }

        /**
         * READ_MEDIA_IMAGES on API 33 and above, READ_EXTERNAL_STORAGE below that.
         */
        fun getRequiredPermission() = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        fun start(context: Context, requestMorePhotos: Boolean, callback: (Boolean) -> Unit, openSettings: Boolean = false) {
            // Overwrites any earlier callback, and that earlier caller then never receives an
            // answer.
            pendingCallback = callback
            val intent = Intent(context, KbScreenshotPermissionActivity::class.java)
                .putExtra(EXTRA_REQUEST_MORE_PHOTOS, requestMorePhotos)
                .putExtra(EXTRA_OPEN_SETTINGS, openSettings)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // A context that is not an Activity needs NEW_TASK to start an activity, and the other
            // two flags keep that task separate and out of recents.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            context.startActivity(intent)
        }
    }
}
