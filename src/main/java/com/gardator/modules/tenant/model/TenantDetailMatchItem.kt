/*
 * Holds one match as a ready-to-show card for the tenant detail screen, passing its constructor
 * strings through the IMatchCardViewItem properties without formatting them. The card's two player
 * lists come from the first and last entries of teams. equals, hashCode and toString are written
 * by hand over all sixteen constructor values, so instances compare by content.
 */
package com.gardator.modules.tenant.model

import com.gardator.common_utils.views.match_item.IMatchCardViewItem
import com.gardator.foundation.extension.orDefault
import java.math.BigDecimal

class TenantDetailMatchItem(
    override val id: String,
    private val sportId: String,
    private val formattedDate: String,
    override val location: String,
    private val distanceInKm: String?,
    private val durationInMinutes: String,
    override val levelRange: ClosedRange<BigDecimal>?,
    override val competitionMode: IMatchCardViewItem.CompetitionMode,
    val teams: List<TenantDetailMatchTeamItem>,
    private val isPremium: Boolean,
    override val gender: IMatchCardViewItem.GenderRestriction,
    private val cityName: String,
    override val price: String?,
    private val isConfirmed: Boolean,
    private val courtName: String,
    private val courtFeatures: List<String>
) : IMatchCardViewItem {

    /**
     * Starts false and is private, and nothing in this class assigns it later. It is left out of
     * equals, hashCode and toString.
     */
    private var selected: Boolean = false

    override val venueName: String
        get() = sportId

    override val date: String?
        get() = formattedDate

    override val distance: String?
        get() = distanceInKm

    override val city: String?
        get() = cityName

    override val isOpen: Boolean
        get() = isPremium

    override val duration: String
        get() = durationInMinutes

    /**
     * Takes the last team, so with exactly one team both sides show the same players. With no
     * teams, lastOrNull gives null and the safe call passes null to orDefault with an empty list
     * as the fallback.
     */
    override val teamTwoPlayers: List<TenantDetailMatchPlayerItem>
        get() = teams.lastOrNull()?.players.orDefault(emptyList())

    override val isIndoor: Boolean
        get() = selected

    override val title: String
        get() = courtName

    /**
     * With two teams, index 0 is side one and index 1 is side two. Any teams between the first and
     * last never reach the card.
     */
    override val teamOnePlayers: List<TenantDetailMatchPlayerItem>
        get() = teams.firstOrNull()?.players.orDefault(emptyList())

    override val tags: List<String>
        get() = courtFeatures


    /**
     * Compares every constructor value, including isConfirmed, which no property exposes. Two
     * items that differ only in isConfirmed are therefore unequal, while selected is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailMatchItem) return false

        if (id != other.id) return false
        if (sportId != other.sportId) return false
        if (formattedDate != other.formattedDate) return false
        if (location != other.location) return false
        if (distanceInKm != other.distanceInKm) return false
        if (durationInMinutes != other.durationInMinutes) return false
        if (levelRange != other.levelRange) return false
        if (competitionMode != other.competitionMode) return false
        if (teams != other.teams) return false
        if (isPremium != other.isPremium) return false
        if (gender != other.gender) return false
        if (cityName != other.cityName) return false
        if (price != other.price) return false
        if (isConfirmed != other.isConfirmed) return false
        if (courtName != other.courtName) return false
        if (courtFeatures != other.courtFeatures) return false

        return true
    }

    /**
     * Hashes the same sixteen values as equals, so equal items hash alike. distanceInKm,
     * levelRange and price add 0 when null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sportId.hashCode()
        result = 31 * result + formattedDate.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + (distanceInKm?.hashCode() ?: 0)
        result = 31 * result + durationInMinutes.hashCode()
        result = 31 * result + (levelRange?.hashCode() ?: 0)
        result = 31 * result + competitionMode.hashCode()
        result = 31 * result + teams.hashCode()
        result = 31 * result + isPremium.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + isConfirmed.hashCode()
        result = 31 * result + courtName.hashCode()
        result = 31 * result + courtFeatures.hashCode()
        return result
    }

    /**
     * Prints cityName under the label city.
     */
    override fun toString(): String {
        return "TenantDetailMatchItem(id=$id, sportId=$sportId, formattedDate=$formattedDate, location=$location, distanceInKm=$distanceInKm, durationInMinutes=$durationInMinutes, levelRange=$levelRange, competitionMode=$competitionMode, teams=$teams, isPremium=$isPremium, gender=$gender, city=$cityName, price=$price, isConfirmed=$isConfirmed, courtName=$courtName, courtFeatures=$courtFeatures)"
    }

}
