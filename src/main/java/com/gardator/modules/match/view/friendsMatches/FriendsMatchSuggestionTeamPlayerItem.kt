/*
 * Adapts one player slot of a suggested match to IMatchCardViewItem.IPlayerItem, exposing its
 * fields under the interface's names.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.common_utils.views.match_item.IMatchCardViewItem

import java.math.BigDecimal

data class FriendsMatchSuggestionTeamPlayerItem(
    override val userId: String?,
    override val name: String,
    val level: BigDecimal?,
    val pictureUrl: String?,
    val isVacant: Boolean,
    val isPremium: Boolean = false
) : IMatchCardViewItem.IPlayerItem {
    override val rating: BigDecimal? get() = level
    override val isCaptain: Boolean get() = isPremium
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and starts false on
     * every new instance, copies included.
     */
    override var isInvited: Boolean = false
    override val avatarUrl: String? get() = pictureUrl
    override val isEmpty: Boolean get() = isVacant
}
