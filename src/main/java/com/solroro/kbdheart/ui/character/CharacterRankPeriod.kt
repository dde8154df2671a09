/*
 * Ranking periods, each paired with its lowercase category key.
 */
package com.solroro.kbdheart.ui.character

enum class CharacterRankPeriod(val category: String) {

    WEEK("week"),
    MONTH("month")
}
