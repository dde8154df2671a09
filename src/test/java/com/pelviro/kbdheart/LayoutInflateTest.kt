package com.pelviro.kbdheart

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import com.pelviro.kbdheart.databinding.ActivityLoginBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflateTest {
    @Test
    fun loginLayoutBindsUnderAppTheme() {
        val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        val binding = ActivityLoginBinding.inflate(LayoutInflater.from(ctx))
        // LoginActivity casts ll_phone_info's params to ConstraintLayout.LayoutParams
        assertTrue(binding.llPhoneInfo.layoutParams is ConstraintLayout.LayoutParams)
        // the agreement spans are set on both phrases without an index check
        val agreement = ctx.getString(R.string.str_login_page_agreement)
        assertTrue("《会员协议》" in agreement && "《用户协议》" in agreement)
    }
}
