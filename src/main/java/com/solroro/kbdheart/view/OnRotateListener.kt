/*
 * Callback contract for reporting a rotation in degrees about a focus point.
 */
package com.solroro.kbdheart.view

interface OnRotateListener {
    fun onRotate(degrees: Float, focusX: Float, focusY: Float)
}
