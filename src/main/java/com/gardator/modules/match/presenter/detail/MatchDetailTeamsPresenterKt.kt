/*
 * Decides whether a user takes part in a match's split payment; the teams presenter uses this to
 * show or hide each seat's payment status.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.gardator.foundation.extension.mapNotNullCatching

fun isSplitPaymentParticipant(match: Match, userId: Id?): Boolean {
    return isSplitPaymentUser(match, userId)
}

private fun isSplitPaymentUser(match: Match, userId: Id?): Boolean {
    if (match.gameStatus == MatchGameStatus.Canceled) {
        return false
    }

    // The owner counts even without a registration. A null userId or a canceled match always gives
    // false.
    val userIds = match.registrationInfo.registrations.mapNotNullCatching { it.userId } + listOf(match.ownerId)

    return userId != null && MatchRegistrationPaymentType.split == match.registrationInfo.paymentType && userIds.contains(userId)
}
