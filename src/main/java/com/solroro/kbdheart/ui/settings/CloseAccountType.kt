/*
 * Maps account-closing actions to the integer status sent in requests.
 */
package com.solroro.kbdheart.ui.settings

enum class CloseAccountType(val value: Int) {
    /**
     * 用户注销账号
     */
    CLOSE_ACCOUNT(1),

    /**
     * 用户取消注销账号
     */
    CANCEL_CLOSE_ACCOUNT(2);
}
