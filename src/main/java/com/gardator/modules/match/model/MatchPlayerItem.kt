/*
 * Models each slot of a match's player list as one of three closed cases: a player with an id,
 * optional image and premium and pending flags, an anonymous player, or an empty place. Callers
 * branch on the case with exhaustive when expressions. The helper methods reduce selection and
 * emptiness to booleans, and empty places never count as selected.
 */
package com.gardator.modules.match.model

sealed class MatchPlayerItem {

    data class gardator(
        val id: String,
        val name: String,
        val image: String?,
        val levelProgress: Double?,
        val levelDescription: String?,
        val removable: Boolean,
        val swapable: Boolean,
        val selected: Boolean,
        val highlighted: Boolean,
        val paymentStatus: MatchPlayerPaymentStatus,
        val levelOutOfRange: Boolean = false,
        val isPremium: Boolean = false,
        val isPending: Boolean = false
    ) : MatchPlayerItem()

    data class anonymous(
        val name: String,
        val levelProgress: Double?,
        val levelDescription: String?,
        val removable: Boolean,
        val swapable: Boolean,
        val selected: Boolean,
        val paymentStatus: MatchPlayerPaymentStatus
    ) : MatchPlayerItem()

    data class emptyPlace(val editable: Boolean, val description: String?) : MatchPlayerItem()

    /**
     * The when covers all three subclasses with no else branch, so adding a new case stops this
     * from compiling until the case is handled.
     */
    fun isSelected(): Boolean = when (this) {
        is gardator -> selected
        is anonymous -> selected
        is emptyPlace -> false
    }

    fun isEmptyPlace(): Boolean = this is emptyPlace

    /**
     * Only gardator players can be highlighted; anonymous players and empty places always report
     * false.
     */
    fun isHighlighted(): Boolean = when (this) {
        is gardator -> highlighted
        is anonymous -> false
        is emptyPlace -> false
    }
}
