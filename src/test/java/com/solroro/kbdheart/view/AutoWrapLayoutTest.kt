package com.solroro.kbdheart.view

import android.app.Application
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoWrapLayoutTest {

    /** Search words that do not fit in the row start the next one (mdpi: 10 px gaps). */
    @Test
    fun wordsWrapIntoRows() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val layout = AutoWrapLayout(context)
        layout.setAdapter(object : AutoWrapLayout.WrapAdapter {
            override fun getItemCount() = 3
            override fun onCreateTextView(index: Int) = TextView(context).apply { text = "词$index"; width = 100 }
        })
        layout.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, 250, layout.measuredHeight)
        val (first, second, third) = (0..2).map { layout.getChildAt(it) }
        assertEquals(listOf(0, 110, 0), listOf(first.left, second.left, third.left))
        assertEquals(listOf(0, 0, first.height + 10), listOf(first.top, second.top, third.top))
        assertEquals(first.height * 2 + 10, layout.measuredHeight)
    }
}
