/*
 * Player level: a BigDecimal tagged Default or OutOfRange, or None carrying no value.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma
import java.math.BigDecimal

sealed class ModelLevel : Figma.Player.Model.Level() {
    data class Default(
        val value: BigDecimal
    ) : ModelLevel()

    data class OutOfRange(
        val value: BigDecimal
    ) : ModelLevel()

    data object None : ModelLevel()
}
