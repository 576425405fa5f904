/*
 * Declares the screens the match payment flow can build: the payment selector for a match and
 * team, the confirmation screen and the contact info step. Each is returned as an
 * INavigationIntent rather than shown directly.
 */
package com.gardator.modules.payment.deprecated.match.coordinator

import com.dalsatia.model.Match
import com.dalsatia.model.MatchTeam
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentMatchCoordinator : ICoordinator {
    fun paymentSelectoIntent(match: Match, team: MatchTeam): INavigationIntent
    fun paymentConfirmationIntent(match: Match): INavigationIntent
    /**
     * completionPromise is a function that returns a Promise, not a Promise itself, so the
     * receiver decides when to create it.
     */
    fun paymentContactInfoIntent(
        type: PaymentContactInfoType,
        completionPromise: () -> Promise<Boolean>,
        onCancel: () -> Unit
        ): INavigationIntent
}
