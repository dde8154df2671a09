/*
 * Holds string names of a splash activity class and a method it must define.
 */
package com.ixrivio.base.const_

const val CLASS_SPLASH = "com.solroro.kbdheart.ui.splash.SplashActivity"

/**
 * SplashActivity 中须定义的方法名
 */
const val METHOD_SPLASH_HOT_START = "hotStart"
