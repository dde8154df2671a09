/*
 * A process-wide registry of tab listeners. postValue calls every registered listener in the order
 * it was added, synchronously on the caller's thread.
 */
package com.ixrivio.swtkb.datasupply

object TabChangeManager {

    private val listeners = ArrayList<TabChangeListener>()

    fun postValue(position: Int) {
        listeners.forEach {
            it.onChange(position)
        }
    }

    fun registerListener(listener: TabChangeListener) {

        listeners.add(listener)
    }

    /**
     * Removes the first listener equal to the one given. If the listener was never registered,
     * nothing changes.
     */
    fun removeListener(listener: TabChangeListener) {
        listeners.remove(listener)
    }
}
