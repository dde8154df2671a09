package com.valmetia.imemodule.keyboard.viatual

import android.view.inputmethod.EditorInfo
import android.widget.EditText

object EditorInfoConverter {

    /** 按系统为输入框填写的方式生成 EditorInfo（输入类型、动作、提示、选区、包名） */
    fun convertToEditorInfo(editText: EditText): EditorInfo = EditorInfo().also {
        editText.onCreateInputConnection(it)
        it.packageName = editText.context.packageName
        it.fieldId = editText.id
    }
}
