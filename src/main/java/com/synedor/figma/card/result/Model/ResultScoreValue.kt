/*
 * Each score slot is either noScore, or score holding an Int value.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

sealed class ResultScoreValue : Figma.MatchResultCard.Model.ResultScoreValue() {
    data object noScore : ResultScoreValue()
    data class score(val value: Int) : ResultScoreValue()
}
