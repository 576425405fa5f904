/*
 * Maps a Match to display values: a sport icon with a generic fallback drawable, at most one
 * warning badge, and localized gender labels. warningItem runs its checks in a fixed order and
 * returns the first that applies, so cancellation and league membership hide every later badge.
 * Gender labels are read from string resources through Context.getString2.
 */
package com.gardator.general.extension.dalsatia

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.match.minPlayers
import com.dalsatia.model.match.players
import com.gardator.R
import com.gardator.common_utils.extension.anemone.iconResourceOrNull
import com.gardator.foundation.extension.isToday
import com.gardator.general.model.MatchWarningItem
import com.synedor.utils.Context

public fun Match.sportIcon(): Int {
    return this.sportId.iconResourceOrNull
        ?: R.drawable.ic_asset_club // default icon when the sport has none
}

/**
 * Priority order: canceled, then no badge for league matches, then the user's own registration,
 * then in progress. Visible pending matches then check full, registration closed, closing today,
 * and finally the minimum and maximum player thresholds.
 */
fun Match.warningItem(userId: Id?): MatchWarningItem? {

    if (this.gameStatus == MatchGameStatus.Canceled) {
        return MatchWarningItem.canceled
    }

    // A league match that is not canceled never shows a warning.
    if (this.leagueId != null) {
        return null
    }

    if (this.containsUser(userId) && (this.gameStatus == MatchGameStatus.Pending || this.gameStatus == MatchGameStatus.InProgress)) {
        return MatchWarningItem.registered
    }

    if (this.gameStatus == MatchGameStatus.InProgress) {
        return MatchWarningItem.inProgress
    }

    if (this.gameStatus == MatchGameStatus.Pending && this.visibility == MatchVisibility.visible) {

        if (this.hasEmptySpace.not()) {
            return MatchWarningItem.full
        } else if (this.isRegistrationAllowed.not()) {
            return MatchWarningItem.registrationClosed
        } else {
            val registrationClosingDate = this.registrationClosingDate
            if (registrationClosingDate != null) {
                val timeZone = this.tenant?.address?.timeZone
                // Whether the closing date is today is judged in the tenant's time zone, and a
                // missing tenant or address passes a null zone.
                if (registrationClosingDate.isToday(timeZone)) {
                    return MatchWarningItem.registrationClosesToday
                }
            }
            val minPlayers = this.minPlayers
            // minPlayers - totalMinToJoin equals the player count. For example, with minPlayers 10
            // and 8 players, 2 more are needed and the fill is 80%, so remainingMinPlayers(2) is
            // returned. With 7 players the fill is 70%, so this check is skipped.
            val totalMinToJoin: Int = minPlayers - this.players.size
            val playersPercentage: Int = ((minPlayers - totalMinToJoin) * 100) / minPlayers // %fill
            // warn once the match is more than 72% full
            if (playersPercentage > 72 && totalMinToJoin > 0) {
                return MatchWarningItem.remainingMinPlayers(totalMinToJoin)
            }
            val maxPlayers = this.maxPlayers
            if (maxPlayers != null) {
                // With maxPlayers 12 and 9 players, totalMaxToJoin is 3 and the fill is 75%, so
                // remainingMaxPlayers(3) is returned.
                val totalMaxToJoin: Int = maxPlayers - this.players.size
                val playersPercentage: Int = ((maxPlayers - totalMaxToJoin) * 100) / maxPlayers // %fill
                if (playersPercentage > 72 && this.isRegistrationAllowed) {
                    return MatchWarningItem.remainingMaxPlayers(totalMaxToJoin)
                }
            }
        }
    }

    return null
}

public fun MatchGender.formattedDescription(): String {
    return when (this) {
        MatchGender.male -> Context.getString2(R.string.match_gender_male)
        MatchGender.female -> Context.getString2(R.string.match_gender_female)
        MatchGender.mixed -> Context.getString2(R.string.match_gender_mixed)
        // The unrestricted case uses the same not-set string in both the short and long forms.
        MatchGender.unrestricted -> Context.getString2(R.string.match_gender_not_set)
    }
}

public fun MatchGender.formattedLongDescription(): String {
    return when (this) {
        MatchGender.male -> Context.getString2(R.string.match_gender_male_long)
        MatchGender.female -> Context.getString2(R.string.match_gender_female_long)
        MatchGender.mixed -> Context.getString2(R.string.match_gender_mixed_long)
        MatchGender.unrestricted -> Context.getString2(R.string.match_gender_not_set)
    }
}
