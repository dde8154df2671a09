/*
 * Reports a RecyclerView child to the callback once that child has been laid out. The constructor
 * registers a global-layout listener on the RecyclerView. If the child is present at a pass,
 * checkChildLayout attaches a one-shot listener to it. Otherwise it removes the RecyclerView
 * listener, and nothing is reported.
 */
package com.solroro.kbdheart.view

import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemObserve(
    private val recyclerView: RecyclerView,
    private val childPosition: Int,
    val itemHeightListener: (View) -> Unit
) {

    private var layoutListener: OnGlobalLayoutListener? = null
    private var childLaidOut = false
    private var heightReported = false

    init {
        this.layoutListener = OnGlobalLayoutListener {
            checkChildLayout(this)
        }

        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener)
    }

    private fun checkChildLayout(observe: RecyclerItemObserve) {
        if (observe.recyclerView.childCount > observe.childPosition && !observe.childLaidOut) {
            // childPosition indexes the currently attached children through getChildAt, not
            // adapter positions.
            val child = observe.recyclerView.getChildAt(observe.childPosition)
            child.viewTreeObserver.addOnGlobalLayoutListener(object: OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    observe.childLaidOut = true
                    child.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    observe.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(observe.layoutListener)
                    observe.layoutListener = null

                    // Repeated passes before the child's listener fires can attach several child
                    // listeners; this flag keeps the report to one.
                    if (!observe.heightReported) {
                        observe.itemHeightListener(child)
                    }
                    observe.heightReported = true
                }
            })
        } else {
            observe.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(observe.layoutListener)
        }

    }
}
