/*
 * Declares the read-only data a match card is drawn from. It holds the match details, its gender
 * and competition restrictions, and two team lists whose player items describe each slot. The
 * mapper in this package reads these values to build the card library models.
 */
package com.gardator.common_utils.views.match_item

import java.math.BigDecimal
import kotlin.ranges.ClosedRange

interface IMatchCardViewItem {
    val id: String
    val gender: GenderRestriction
    val title: String
    val tags: List<String>
    val location: String
    val distance: String?
    val city: String?
    val isIndoor: Boolean
    val isOpen: Boolean
    val date: String?
    val price: String?
    val duration: String
    /**
     * A null range makes the mapper show no level range.
     */
    val levelRange: ClosedRange<BigDecimal>?
    val competitionMode: CompetitionMode
    val teamOnePlayers: List<IPlayerItem>
    val teamTwoPlayers: List<IPlayerItem>
    val venueName: String

    enum class GenderRestriction{male, female, mixed, unrestricted}

    interface IPlayerItem {
        /**
         * When this is null, the mapper gives the player slot no click callback.
         */
        val userId: String?
        val name: String
        val avatarUrl: String?
        val rating: BigDecimal?
        val isCaptain: Boolean
        /**
         * When true, the mapper draws an open slot and ignores the other player fields.
         */
        val isEmpty: Boolean
        val isInvited: Boolean
    }

    enum class CompetitionMode{friendly, competitive, automatic}
}
