/*
 * Holds one payment option's display name, icon resource id and PayMode, as built by
 * PayModelManager.
 */
package com.solroro.kbdheart.ui.subscribe

import com.ixrivio.base.bean.BaseBean

class PayModeBean (
    var name: String,
    var iconResId: Int,
    var payMode: PayMode
) : BaseBean()
