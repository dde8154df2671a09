/*
 * Declares the single callback that receives a tab position on each broadcast.
 */
package androidx.core.app.datasupply

interface TabChangeListener{
    fun onChange(position: Int)
}
