/*
 * App-wide observable boolean flags, each starting as false.
 */
package com.ixrivio.base.const_

import androidx.lifecycle.MutableLiveData

val netWorkMonitor = MutableLiveData(false)

val permissionRequestResultMonitor = MutableLiveData(false)
