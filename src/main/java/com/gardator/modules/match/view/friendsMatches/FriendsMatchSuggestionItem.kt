/*
 * Adapts one friend's suggested match to the IMatchCardViewItem shape that the card builders read,
 * so the fragment can pass it straight to toFigmaContent and toFigmaProps. Most interface members
 * are getters that expose a constructor field under the interface's name, so only the constructor
 * values count in data-class equality and copy.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.orDefault

import java.math.BigDecimal

data class FriendsMatchSuggestionItem(
    override val id: String,
    val sportId: String,
    val formattedDate: String,
    override val location: String,
    val distanceInKm: String?,
    val durationInMinutes: String,
    override val price: String?,
    override val levelRange: ClosedRange<BigDecimal>?,
    override val competitionMode: IMatchCardViewItem.CompetitionMode,
    val teams: List<FriendsMatchSuggestionTeamItem>,
    val isPremium: Boolean,
    val offNetwork: Boolean,
    val isConfirmed: Boolean,
    override val gender: IMatchCardViewItem.GenderRestriction,
    val cityName: String,
    val courtName: String,
    val courtFeatures: List<String>
) : IMatchCardViewItem {
    /**
     * venueName returns sportId, and the fragment sends this value when it dispatches
     * navigateToPlayerProfile for a player tap.
     */
    override val venueName: String get() = sportId
    override val date: String? get() = formattedDate
    override val distance: String? get() = distanceInKm
    override val city: String? get() = cityName
    override val isOpen: Boolean get() = isPremium
    override val duration: String get() = durationInMinutes
    // Team two is the last team, team one the first.
    override val teamTwoPlayers: List<IMatchCardViewItem.IPlayerItem> get() = teams.lastOrNull()?.players.orDefault(emptyList())
    /**
     * With one team, both sides read that same team's players; with no teams, firstOrNull gives
     * null, which goes to orDefault with an empty list.
     */
    override val teamOnePlayers: List<IMatchCardViewItem.IPlayerItem> get() = teams.firstOrNull()?.players.orDefault(emptyList())
    override val isIndoor: Boolean get() = offNetwork
    override val title: String get() = courtName
    override val tags: List<String> get() = courtFeatures
}
