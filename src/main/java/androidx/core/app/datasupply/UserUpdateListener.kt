/*
 * Declares a no-argument callback that implementers run when asked to refresh.
 */
package androidx.core.app.datasupply

interface UserUpdateListener{
    fun update()
}
