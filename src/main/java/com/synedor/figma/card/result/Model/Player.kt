/*
 * Models a player slot: Empty holds no player, Default takes a name, optional image, premium flag,
 * level and callback, and Anonymous takes only a name and optional level. Default's level and
 * callback have no default values, so callers must pass them, possibly as null.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma
import java.math.BigDecimal

sealed class Player : Figma.MatchResultCard.Model.Player() {
    data object Empty : Player()

    data class Default(
        val name: String,
        val imageUrl: String? = null,
        val isPremium: Boolean = false,
        val level: BigDecimal?,
        val callback: (() -> Unit)?
    ) : Player()

    data class Anonymous(
        val name: String,
        val level: BigDecimal? = null
    ) : Player()
}
