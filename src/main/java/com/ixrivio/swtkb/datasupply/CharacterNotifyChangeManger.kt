/*
 * Delivers a nullable CategoryInfoBean synchronously to every registered listener in registration
 * order; only listeners registered before postValue runs receive it, and removeListener stops
 * later deliveries.
 */
package com.ixrivio.swtkb.datasupply

import com.garsafen.chat.bean.CategoryInfoBean

object CharacterNotifyChangeManger {
    private val listeners = ArrayList<CharacterNotifyChangeListener>()
    fun postValue(bean : CategoryInfoBean?){
        for (listener in listeners) {
            listener.update(bean)
        }
    }
    fun registerListener(listener: CharacterNotifyChangeListener){
        listeners.add(listener)
    }
    fun removeListener(listener: CharacterNotifyChangeListener){
        listeners.remove(listener)
    }
}
