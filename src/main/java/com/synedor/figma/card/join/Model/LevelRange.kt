/*
 * Either a closed BigDecimal level range or the None object when there is no range.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma
import java.math.BigDecimal

sealed class LevelRange : Figma.MatchJoinCard.Model.LevelRange() {

    data class Default(val range: ClosedRange<BigDecimal>) : LevelRange()

    object None : LevelRange()
}
