/*
 * Holds an immutable snapshot of a match detail's state: match, user, selected team, four
 * restriction statuses and the owner and player flags. Every field has a default, null, unknown or
 * false, so a blank snapshot can be built.
 */
package com.gardator.modules.match.interactor

import com.gardator.modules.match.extension.hasRequestWithStatus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.toTuple2

data class MatchDetailSnapshotData(
        val match: Match? = null,
        val user: User? = null,
        val selectedTeam: MatchTeam? = null,
        val levelRestriction: MatchRestrictionStatus = MatchRestrictionStatus.unknown,
        val confidenceRestriction: MatchRestrictionStatus = MatchRestrictionStatus.unknown,
        val genderRestriction: MatchRestrictionStatus = MatchRestrictionStatus.unknown,
        val minLevelRestrictionStatus: MatchRestrictionStatus = MatchRestrictionStatus.unknown,
        val isUserOwner: Boolean = false,
        val isUserPlayer: Boolean = false
) {
    fun hasUserJoinRequestStatus(status: MatchJoinRequestStatus): Boolean {
        // Gives false unless both match and user are present; otherwise it checks the match's join
        // requests for one by this user with the given status.
        return toTuple2(match, user)
                ?.let { (match, user) -> match.joinRequestsInfo.hasRequestWithStatus(user.id, status) }
                ?: false
    }

    /**
     * True only for failed; unknown or any other status counts as not failed.
     */
    fun isMinLevelRestrictionFailed(): Boolean {
        return this.minLevelRestrictionStatus == MatchRestrictionStatus.failed
    }
}
