/*
 * Adapts a suggested match to the IMatchCardViewItem shape that the shared match card reads. Some
 * interface properties are constructor parameters, and the rest are getters that pass private
 * fields on under other names.
 */
package com.gardator.modules.match.view.matchesforyou

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.orDefault
import java.math.BigDecimal

data class MatchForYouItem(
    override val id: String,
    private val sportId: String,
    private val formattedDate: String,
    override val location: String,
    private val distanceInKm: String?,
    private val durationInMinutes: String,
    override val price: String?,
    override val levelRange: ClosedRange<BigDecimal>?,
    override val competitionMode: IMatchCardViewItem.CompetitionMode,
    private val teams: List<MatchesForYouTeamItem>,
    private val isPremium: Boolean,
    private val offNetwork: Boolean,
    private val isConfirmed: Boolean,
    override val gender: IMatchCardViewItem.GenderRestriction,
    private val cityName: String,
    private val courtName: String,
    private val courtFeatures: List<String>,
) : IMatchCardViewItem {
    /**
     * The carousel sends venueName as the sport when a player is tapped, so here it carries
     * sportId.
     */
    override val venueName get() = sportId
    override val date get() = formattedDate
    override val distance get() = distanceInKm
    override val city get() = cityName
    override val isOpen get() = isPremium
    override val duration get() = durationInMinutes
    /**
     * Team two takes the first entry and team one takes the last. A single team therefore fills
     * both sides, and an empty list gives empty player lists to both.
     */
    override val teamTwoPlayers get() = teams.firstOrNull()?.players.orDefault(emptyList())
    override val teamOnePlayers get() = teams.lastOrNull()?.players.orDefault(emptyList())

    override val isIndoor get() = offNetwork
    override val title get() = courtName
    override val tags get() = courtFeatures
}
