/*
 * Exposes app-wide observable holders and a nullable callback that any component can publish
 * through or replace.
 */
package androidx.core.app.datasupply

import androidx.lifecycle.MutableLiveData

val tabChangeLiveData = MutableLiveData<Int>()

/** 首页更换语音 */
var genderChangeLiveData: MutableLiveData<String> = MutableLiveData<String>()

var characterChangeListener: (() -> Unit)? = null
