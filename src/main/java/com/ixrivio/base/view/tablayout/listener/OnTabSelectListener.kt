/*
 * Callback taking a tab position: one method for a new selection, one for a reselection.
 */
package com.ixrivio.base.view.tablayout.listener

interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
