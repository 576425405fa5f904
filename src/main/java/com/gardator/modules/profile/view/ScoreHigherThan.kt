/*
 * True when the given score is higher than the stored score.
 */
package com.gardator.modules.profile.view

internal class ScoreHigherThan(private val score: Int?) : (Int?) -> Boolean {
    override fun invoke(otherScore: Int?): Boolean {
        // A null argument counts as highest, and a null stored score counts as lowest.
        val firstScore = otherScore ?: Int.MAX_VALUE
        val secondScore = score ?: Int.MIN_VALUE

        return firstScore > secondScore
    }
}
