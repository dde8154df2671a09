/*
 * Gives a tab its title plus the drawable resource ids for its selected and unselected states.
 */
package com.ixrivio.base.view.tablayout.listener

import androidx.annotation.DrawableRes

interface CustomTabEntity {
    fun getTabTitle(): String

    @DrawableRes
    fun getTabSelectedIcon(): Int

    @DrawableRes
    fun getTabUnselectedIcon(): Int
}
