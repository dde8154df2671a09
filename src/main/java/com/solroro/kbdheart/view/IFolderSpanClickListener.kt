/*
 * Callback for label clicks; isFold carries the expanded state before toggling.
 */
package com.solroro.kbdheart.view

interface IFolderSpanClickListener {
    fun onClick(isFold: Boolean)
}
