/*
 * Returns true only for codes 201 and 202.
 */
package com.solroro.kbdheart.service.model

fun shouldOpenKeyboardVip(code: Int): Boolean {
    return when (code) {
        201, 202 -> true
        else -> false
    }
}
