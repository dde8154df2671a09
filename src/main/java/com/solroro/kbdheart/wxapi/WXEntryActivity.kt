/*
 * WeChat's entry point class, inheriting all callback handling unchanged.
 */
package com.solroro.kbdheart.wxapi

class WXEntryActivity : WXCustomEntryActivity()
