/*
 * Singleton observer list that calls every registered listener synchronously, in registration
 * order, on the posting thread.
 */
package androidx.core.app.datasupply

import com.solroro.kbdheart.bean.CategoryInfoBean

object CharacterNotifyChangeManger {
    private val listenerList: MutableList<CharacterNotifyChangeListener> =
        mutableListOf<CharacterNotifyChangeListener>()

    fun postValue(bean: CategoryInfoBean?) {
        for (listener in listenerList) {
            listener.update(bean)
        }
    }

    fun registerListener(listener: CharacterNotifyChangeListener) { // 注册监听者
        // Duplicates are kept, so a listener added twice is updated twice.
        listenerList.add(listener)
    }

    fun removeListener(listener: CharacterNotifyChangeListener) { // 反注册监听者
        listenerList.remove(listener)
    }

}
