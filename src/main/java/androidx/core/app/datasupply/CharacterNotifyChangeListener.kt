/*
 * Callback for a possibly null CategoryInfoBean from CharacterNotifyChangeManger.
 */
package androidx.core.app.datasupply

import com.solroro.kbdheart.bean.CategoryInfoBean

interface CharacterNotifyChangeListener {
    fun update(updateBean: CategoryInfoBean?)

}
