/*
 * Broadcasts a tab position to every registered listener synchronously, in registration order, on
 * the caller's thread. A listener registered twice is called twice, and each removal drops only
 * one entry.
 */
package androidx.core.app.datasupply

object TabChangeManager {
    private val listenerList = ArrayList<TabChangeListener>()

    fun postValue(position: Int){
        for (listener in listenerList) {
            listener.onChange(position)
        }
    }

    fun registerListener(listener: TabChangeListener) {
        listenerList.add(listener)
    }

    fun removeListener(listener: TabChangeListener) {
        listenerList.remove(listener)
    }

}
