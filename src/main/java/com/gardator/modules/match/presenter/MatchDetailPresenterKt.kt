/*
 * Extension logic that decides whether payment details are visible to a given user for a match.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * Payment info is shown for non-canceled split-payment matches, to the owner or a registered player.
 */
internal fun Match.showPaymentInfo(userId: Id?): Boolean =
        if (this.gameStatus == MatchGameStatus.Canceled) {
            false
        } else {
            // Registrations without a user id are dropped, then the owner is added. Example: owner
            // A, registrations for B and one without a user gives [B, A].
            val paymentImplicatedUserIdList = registrationInfo.registrations.mapNotNullCatching(PaymentImplicatedUserIdSelector) + listOf(this.ownerId)
            // With that list, a split-payment match returns true for B or A, false for any other
            // user or a null id.
            userId != null && MatchRegistrationPaymentType.split == registrationInfo.paymentType && paymentImplicatedUserIdList.contains(userId)
        }
