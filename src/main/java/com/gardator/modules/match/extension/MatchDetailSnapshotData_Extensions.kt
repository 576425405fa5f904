/*
 * Derives yes/no answers for match-detail actions by combining the match's own flags with whether
 * the user is a player or owner; a null match gives false in every check.
 */
package com.gardator.modules.match.extension

import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isEditAllowed
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.isResultsRejectedOrWaiting
import com.dalsatia.model.match.players
import com.gardator.modules.match.interactor.MatchDetailSnapshotData

/**
 * True only if editing and registration are both allowed and at least one team has an empty space.
 */
fun MatchDetailSnapshotData.hasAnyValidTeam(): Boolean {
    return match?.takeIf { match ->
        match.isEditAllowed && match.isRegistrationAllowed
    }?.let { match ->
        match.teams.any { it.hasEmptySpace() }
    } ?: false
}

fun MatchDetailSnapshotData.isMatchJoinable(): Boolean {
    return match?.takeIf { isUserPlayer || isUserOwner }?.isResultsRejectedOrWaiting ?: false
}

fun MatchDetailSnapshotData.isMatchOpenForRegistration(): Boolean {
    return match?.let {
        it.isEditAllowed && (isUserPlayer || isUserOwner) && it.registrationStatus == MatchRegistrationStatus.open
    } ?: false
}

fun MatchDetailSnapshotData.canShareMatch(): Boolean {
    // Needs more than one player and the user as player or owner.
    return match?.takeIf {
        it.players.size > 1 && (isUserPlayer || isUserOwner)
    }?.run {
        // Hidden matches need editing allowed; other matches need results rejected or waiting.
        if (isHiddenMatch()) {
            isEditAllowed
        } else {
            isResultsRejectedOrWaiting
        }
    } ?: false
}
