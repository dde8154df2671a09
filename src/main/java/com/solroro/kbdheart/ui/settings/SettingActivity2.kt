/*
 * Shows a transparent guide screen that plays a bundled video while a switch and a pulsing finger
 * show how to turn something on. onCreate inflates the layout, sizes it with SetCompatBottom,
 * starts the player, fills in the text and starts the finger animation. The player's start and
 * complete callbacks turn the switch on 1.2 seconds after playback begins. Tapping outside the
 * panel, pressing back, resuming after a pause or running out of replays all lead to
 * closeGuideAndFinish.
 */
package com.solroro.kbdheart.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.utils.getAppName
import com.velvinor.kpler.FKerVideoProgressListener
import com.velvinor.kpler.FKerVideoView
import com.solroro.kbdheart.utils.AnimUtil
import com.pelviro.kbdheart.R

class SettingActivity2 : FragmentActivity() {
    lateinit var flContainer: FrameLayout
    lateinit var clGuide: ConstraintLayout
    var started = true
    var paused = false
    val maxPlayCount = 1
    var playCount = 0
    lateinit var playerView: FKerVideoView
    lateinit var ivFinger: ImageView
    lateinit var swIm: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings2)
        val wlp = window.attributes
        // A dimAmount of 0 keeps the content behind this window from being darkened.
        wlp.dimAmount = 0f
        window.attributes = wlp
        flContainer = findViewById(R.id.fl_container)
        clGuide = findViewById(R.id.cl_guide)
        SetCompatBottom(flContainer, clGuide, window.decorView)
        flContainer.setOnClickListener {
            closeGuideAndFinish()
        }
        // The panel consumes its own clicks so they never reach flContainer, whose click closes
        // the guide.
        findViewById<ConstraintLayout>(R.id.cl_guide).setOnClickListener {
            //ignore
        }
        setupPlayer()
        setDescriptionText()
        ivFinger = findViewById(R.id.iv_finger)
        swIm = findViewById(R.id.sw_im)
        // The switch starts off so the player callbacks can visibly turn it on.
        swIm.isChecked = false
        AnimUtil.breathAnim(ivFinger)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and closes the guide through the same teardown as a tap outside the
        // panel.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            dismissGuide()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun dismissGuide() {
        closeGuideAndFinish()
    }

    override fun onPause() {
        super.onPause()
        playerView.activePause()
        playerView.videoView.suspend()
        // Once paused is set, the next onResume closes the guide instead of resuming the video.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if(paused){
            dismissGuide()
        }

    }

    fun setupPlayer() {
        // This android.resource URI points at the raw video packaged with the app.
        val videoUri = Uri.parse("android.resource://$packageName/${R.raw.know_heart_kb_open_music}")
        playerView = findViewById<FKerVideoView>(R.id.player_view)
        playerView.visibility = View.INVISIBLE
        playerView.attach(this)
        playerView.registerProgressListener(object : FKerVideoProgressListener {

            override fun start() {
                started = true
                swIm.postDelayed({
                    swIm.isChecked = true
                },1200)
            }

            override fun complete() {
               // With maxPlayCount 1 and playCount starting at 0, the first completion resets the
               // switch and replays unless the screen is paused, and playCount becomes 1. The
               // second completion fails the check (1 < 1) and closes the guide.
               if (playCount < maxPlayCount){
                   swIm.isChecked = false
                   swIm.postDelayed({
                       swIm.isChecked = true
                   },1200)
                   if(!paused){
                       playerView.replay()
                   }
               }else {
                   dismissGuide()
               }
                // The counter is raised after the check on both branches.
                playCount++
            }

            override fun onProgress(currentPosition: Int, duration: Int) {

            }

        })
        playerView.startLocalUri(videoUri)
        playerView.activeResume()
        playerView.showController(false)
    }

    fun closeGuideAndFinish() {
        // The try block lets finish() still run if any teardown call throws, including on a
        // lateinit view that was never set.
        try {
            ivFinger.clearAnimation()
            playerView.videoView.suspend()
            flContainer.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    fun setDescriptionText(){
        findViewById<AppCompatTextView>(R.id.tv_app_name).text = getAppName()
        // The instruction text puts the app's own name into its first step.
        findViewById<AppCompatTextView>(R.id.tv_desc).text = "【1】找到【${getAppName()}】，打开开关\n【2】点击界面返回键，返回应用\n安全承诺：不会收集您的密码和信用卡信息，请放心点击确认"
    }
}
