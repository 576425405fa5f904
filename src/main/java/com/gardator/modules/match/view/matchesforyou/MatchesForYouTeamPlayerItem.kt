package com.gardator.modules.match.view.matchesforyou

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import java.math.BigDecimal

/**
 * A player place on a suggested match's card: a player, an anonymous one or an empty slot.
 */
data class MatchesForYouTeamPlayerItem(
    val id: String?,
    override val name: String,
    val level: BigDecimal?,
    val picture: String?,
    val isEmptySlot: Boolean,
    val isPremium: Boolean = false
) : IMatchCardViewItem.IPlayerItem {
    override val userId: String? get() = id
    override val rating: BigDecimal? get() = level
    override val avatarUrl: String? get() = picture
    override val isCaptain: Boolean get() = isPremium
    override val isEmpty: Boolean get() = isEmptySlot
    override var isInvited: Boolean = false
}
