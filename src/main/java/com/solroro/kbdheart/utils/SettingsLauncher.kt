/*
 * Launches a settings screen through an explicit intent built from integer lists, which one shared
 * StringDecoder turns into strings. buildIntent sets the action, then the component package and
 * class, then a String extra and a boolean extra, decoding each value again on every build.
 * openSettings tries that intent on the caller's context and, if starting it throws, falls back to
 * InputUtil.skipInputMethodSettings. It then, by default, also starts SettingActivity2 from
 * ContextHolder.application.
 */
package com.solroro.kbdheart.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.ixrivio.base.utils.ContextHolder
import com.solroro.kbdheart.ui.settings.SettingActivity2

class SettingsLauncher private constructor() {

    companion object {
        /**
         * Decoded by setComponentName into the component's package; componentClassChars supplies
         * its class.
         */
        private val componentPackageChars: ArrayList<Int> = arrayListOf(
            99, 111, 109, 46, 97, 110, 100, 114, 111, 105,
            100, 46, 115, 101, 116, 116, 105, 110, 103, 115
        )
        private val componentClassChars: ArrayList<Int> = arrayListOf(
            99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 115, 101, 116, 116, 105, 110, 103, 115,
            46, 83, 117, 98, 83, 101, 116, 116, 105, 110, 103, 115
        )
        /**
         * Key of the String extra whose value is decoded from actionExtraValueChars.
         */
        private val actionExtraKeyChars: ArrayList<Int> = arrayListOf(
            58, 115, 101, 116, 116, 105, 110, 103, 115, 58, 115, 104, 111, 119, 95, 102,
            114, 97, 103, 109, 101, 110, 116
        )
        private val actionExtraValueChars: ArrayList<Int> = arrayListOf(
            99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 115, 101, 116, 116,
            105, 110, 103, 115, 46, 105, 110, 112, 117, 116, 109, 101, 116, 104, 111, 100,
            46, 65, 118, 97, 105, 108, 97, 98, 108, 101, 86, 105, 114, 116, 117, 97,
            108, 75, 101, 121, 98, 111, 97, 114, 100, 70, 114, 97, 103, 109, 101, 110,
            116
        )
        /**
         * Key of the boolean extra that putFlagExtra sets to true.
         */
        private val flagExtraKeyChars: ArrayList<Int> = arrayListOf(
            58, 115, 101, 116, 116, 105, 110, 103, 115, 58, 115, 104, 111, 119, 95, 102,
            114, 97, 103, 109, 101, 110, 116, 95, 97, 115, 95, 115, 117, 98, 115, 101,
            116, 116, 105, 110, 103
        )
        /**
         * Decoded into the action passed to the Intent constructor in buildIntent.
         */
        private val intentActionChars: ArrayList<Int> = arrayListOf(
            97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 110, 116, 46, 97,
            99, 116, 105, 111, 110, 46, 77, 65, 73, 78
        )

        /**
         * Kotlin's default lazy is synchronized, so all callers share one instance and one
         * decoder.
         */
        private val instanceHolder = lazy { SettingsLauncher() }
        private val decoderHolder = lazy { StringDecoder() }

        fun getInstance(): SettingsLauncher = instanceHolder.value

        // The Decoder Should be Created Only Once.
        fun getDecoder(): StringDecoder = decoderHolder.value

        /**
         * Starts the decoded settings intent, falling back to the input method settings,
         * and optionally opens SettingActivity2 as well.
         */
        fun openSettings(context: Context?, launcherSettings:Boolean = true) {
            // A null context launches nothing, including SettingActivity2.
            context?.apply {

                // Any exception from startActivity, such as ActivityNotFoundException when the
                // component is absent, returns false and selects the fallback.
                if (!getInstance().tryStartActivity(this)) {
                    InputUtil.skipInputMethodSettings(this)
                }

                if(launcherSettings){
                    try {
                        // NEW_TASK is needed because an application context has no task; a null
                        // ContextHolder.application throws inside the try and is only printed.
                        with(Intent(ContextHolder.application, SettingActivity2::class.java)) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ContextHolder.application!!.startActivity(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun putActionExtra(intent: Intent) {
        intent.putExtra(getDecoder().toString(actionExtraKeyChars), getDecoder().toString(actionExtraValueChars))
    }

    private fun putFlagExtra(intent: Intent) {
        intent.putExtra(getDecoder().toString(flagExtraKeyChars), true)
    }

    private fun getActionName(): String {
        return getDecoder().toString(intentActionChars)
    }

    private fun tryStartActivity(context: Context): Boolean {
        try {
            context.startActivity(buildIntent())
            return true
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    private fun buildIntent(): Intent {
        val intent = Intent(getActionName())
        setComponentName(intent)
        putActionExtra(intent)
        putFlagExtra(intent)
        return intent
    }

    private fun setComponentName(intent: Intent) {
        intent.component = ComponentName(getDecoder().toString(componentPackageChars), getDecoder().toString(componentClassChars))
    }
}
