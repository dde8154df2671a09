package com.valmetia.imemodule

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valmetia.imemodule.application.ImeSdkApplication
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.keyboard.viatual.EditorInfoConverter
import com.valmetia.imemodule.service.ImeService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ImeSdkApplication::class)
class InputViewTest {

    /** The editor's connection stands in for the one the system hands to the service. */
    class FieldIme : ImeService() {
        val field by lazy { EditText(this) }
        private val connection by lazy { field.onCreateInputConnection(EditorInfo()) }
        override fun getCurrentInputConnection(): InputConnection = connection
    }

    private fun View.key(label: String): View? {
        if (this is TextView && text.toString() == label) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).key(label)?.let { return it }
        return null
    }

    private fun View.type(vararg labels: String) = labels.forEach { key(it)!!.performClick() }

    @Test
    fun keysCommitIntoTheServiceInputConnection() {
        val ime = Robolectric.buildService(FieldIme::class.java).create().get()
        val view = ime.onCreateInputView()
        ime.onStartInputView(EditorInfoConverter.convertToEditorInfo(ime.field), false)
        view.type("h", "i", "空格", "x", "删除")
        assertEquals("hi ", ime.field.text.toString())
    }

    @Test
    fun virtualKeyboardTypesIntoItsEditText() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val editText = EditText(context)
        val service = ImeService()
        service.mInputView = InputView(context, null, editText)
        service.onStartInputView(EditorInfoConverter.convertToEditorInfo(editText), false)
        service.mInputView.type("o", "k")
        assertEquals("ok", editText.text.toString())
    }
}
