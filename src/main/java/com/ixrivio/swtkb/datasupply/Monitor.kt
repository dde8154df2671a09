/*
 * Global observers: a nullable callback slot for data changes, plus LiveData holders for gender
 * and tab changes.
 */
package com.ixrivio.swtkb.datasupply

import androidx.lifecycle.MutableLiveData

//监听数据是否有改变的回调
var characterChangeListener: (() -> Unit)? = null

//监听性别切换
var genderChangeLiveData = MutableLiveData<String>()

val tabChangeLiveData = MutableLiveData<Int>()
