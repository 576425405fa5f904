/*
 * Declares the two navigation intents the league payment flow needs: a payment selector that
 * reports the chosen payment intent together with a league, and a contact-info screen.
 */
package com.gardator.modules.payment.deprecated.league.coordinator

import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.model.PaymentIntent
import com.gardator.foundation.promise.Promise
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentLeagueCoordinator {
    fun paymentSelectorIntent(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeagueContactSelection?,
        onComplete: (PaymentIntent, League) -> Unit
    ): INavigationIntent

    /**
     * Both callbacks are nullable, so callers may pass neither a completion step nor a cancel
     * handler.
     */
    fun paymentContactInfoIntent(
        type: PaymentContactInfoType,
        completionPromise: (() -> Promise<Boolean>)?,
        onCancel: (() -> Unit)?
    ): INavigationIntent
}
