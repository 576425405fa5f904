/*
 * A player is either Anonymous, holding only a name, or Default.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma
import java.math.BigDecimal

sealed class Player : Figma.MatchJoinCard.Model.Player() {

    data class Anonymous(val name: String) : Player()
    /**
     * Only level lacks a default, so every caller must pass it, even as null.
     */
    data class Default(
        val name: String,
        val imageUrl: String? = null,
        val isMe: Boolean = false,
        val isPremium: Boolean = false,
        val level: BigDecimal?,
    ) : Player()
}
