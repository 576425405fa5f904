package com.gardator.general.extension.dalsatia

import com.dalsatia.model.Id
import com.dalsatia.model.Match
import com.dalsatia.model.MatchGender
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.MatchVisibility
import com.dalsatia.model.User
import com.dalsatia.model.hasEmptySpace
import com.dalsatia.model.maxPlayers
import com.dalsatia.model.minPlayers
import com.dalsatia.model.players
import com.dalsatia.model.registrationAllowed
import com.gardator.R
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.common_utils.extension.anemone.isPlayer
import com.gardator.foundation.extension.isToday
import com.gardator.general.model.MatchWarningItem
import com.synedor.utils.Context

public fun Match.sportIcon(): Int {
    return this.sportId.icon()
        ?: R.drawable.ic_asset_club // default icon when the sport has none
}

/**
 * Checks run in priority order: a canceled match always shows canceled, and a registered player
 * sees registered rather than inProgress.
 */
fun Match.warningItem(userId: Id<User>?): MatchWarningItem? {

    if (this.status == MatchStatus.canceled) {
        return MatchWarningItem.canceled
    }

    // League matches get no warning unless canceled.
    if (this.leagueId != null) {
        return null
    }

    if (this.isPlayer(userId) && (this.status == MatchStatus.pending || this.status == MatchStatus.inProgress)) {
        return MatchWarningItem.registered
    }

    if (this.status == MatchStatus.inProgress) {
        return MatchWarningItem.inProgress
    }

    // Only pending, visible matches get capacity or registration warnings, and the first one that
    // applies wins.
    if (this.status == MatchStatus.pending && this.visibility == MatchVisibility.visible) {

        if (this.hasEmptySpace.not()) {
            return MatchWarningItem.full
        } else if (this.registrationAllowed.not()) {
            return MatchWarningItem.registrationClosed
        } else {
            val registrationClosingDate = this.registrationClosingDate
            if (registrationClosingDate != null) {
                val timeZone = this.tenant?.address?.timeZone
                // A registration closing today outranks the player-count warnings.
                if (isToday(registrationClosingDate, timeZone)) {
                    return MatchWarningItem.registrationClosesToday
                }
            }
            val minPlayers = this.minPlayers
            val totalMinToJoin: Int = minPlayers - this.players.size
            // Equals players.size * 100 / minPlayers with integer division, e.g. 3 of 4 gives 75
            // and 2 of 4 gives 50.
            val playersPercentage: Int = ((minPlayers - totalMinToJoin) * 100) / minPlayers // %fill
            // warn once the match is more than 72% full
            if (playersPercentage > 72 && totalMinToJoin > 0) {
                // totalMinToJoin > 0 stops this once the minimum is reached; e.g. 3 of 4 gives
                // remainingMinPlayers(1).
                return MatchWarningItem.remainingMinPlayers(totalMinToJoin)
            }
            val maxPlayers = this.maxPlayers
            // With no cap this warning is skipped; e.g. 6 of 8 gives 75 and so
            // remainingMaxPlayers(2).
            if (maxPlayers != null) {
                val totalMaxToJoin: Int = maxPlayers - this.players.size
                val playersPercentage: Int = ((maxPlayers - totalMaxToJoin) * 100) / maxPlayers // %fill
                if (playersPercentage > 72 && this.registrationAllowed) {
                    return MatchWarningItem.remainingMaxPlayers(totalMaxToJoin)
                }
            }
        }
    }

    return null
}

public fun MatchGender.formattedDescription(): String {
    return when (this) {
        MatchGender.male -> Context.getString(R.string.match_gender_male)
        MatchGender.female -> Context.getString(R.string.match_gender_female)
        MatchGender.mixed -> Context.getString(R.string.match_gender_mixed)
        MatchGender.unrestricted -> Context.getString(R.string.match_gender_not_set)
    }
}

public fun MatchGender.formattedLongDescription(): String {
    return when (this) {
        MatchGender.male -> Context.getString(R.string.match_gender_male_long)
        MatchGender.female -> Context.getString(R.string.match_gender_female_long)
        MatchGender.mixed -> Context.getString(R.string.match_gender_mixed_long)
        MatchGender.unrestricted -> Context.getString(R.string.match_gender_not_set)
    }
}
