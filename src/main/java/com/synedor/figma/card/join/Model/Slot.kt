/*
 * A slot is either Empty or holds a Player, each with an optional callback.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

sealed class Slot : Figma.MatchJoinCard.Model.Slot() {

    data class Empty(val callback: (() -> Unit)? = null) : Slot()

    /**
     * The fully qualified type is needed because this nested class shadows the Player model.
     */
    data class Player(
        val value: com.synedor.figma.card.join.Model.Player,
        val callback: (() -> Unit)? = null
    ) : Slot()
}
