/*
 * Shows the character market fragment on a screen with a back button that closes it. getLayoutId
 * first sets dark status-bar text and then returns the layout id. initView adds the fragment into
 * the container. start opens this screen from any context that is not null.
 */
package com.solroro.kbdheart.ui.character

import android.content.Context
import android.content.Intent
import com.ixrivio.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityPersonalSettingBinding

class PersonalSettingActivity : BaseActivity<ActivityPersonalSettingBinding, PersonalViewModel>() {
    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        return R.layout.activity_personal_setting
    }

    override fun initView() {
        val fragment = CharacterMarketFragment.getInstance()
        supportFragmentManager.beginTransaction().apply {
            this.add(R.id.fl_container, fragment, "CharacterMarketFragment")
                .commit()
            this.show(fragment)
        }

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun start(context: Context?) {
            // When the context is null, start does nothing.
            context?.let {
                val i = Intent(context, PersonalSettingActivity::class.java)
                context.startActivity(i)
            }
        }
    }
}
