package com.valmetia.imemodule.utils

object StringUtils {

    /** 花样字体转换；本模块没有选择花样字体的入口，未选择时原样返回 */
    @JvmStatic
    fun converted2FlowerTypeface(text: String): CharSequence = text
}
