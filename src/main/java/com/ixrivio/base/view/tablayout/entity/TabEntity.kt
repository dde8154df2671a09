/*
 * Stores one tab's title and its selected and unselected drawable ids, returning each unchanged
 * through the CustomTabEntity getters.
 */
package com.ixrivio.base.view.tablayout.entity

import androidx.annotation.DrawableRes
import com.ixrivio.base.view.tablayout.listener.CustomTabEntity

class TabEntity(
    private val title: String,
    @DrawableRes private val selectedIcon: Int,
    @DrawableRes private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
