package com.gardator.modules.payment.deprecated.tournament.coordinator

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentRegistrationType
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Payment Tournament Coordinator
 */
interface IPaymentTournamentCoordinator : ICoordinator {

    /**
     * Intent for the contact info screen
     * @param type the type[PaymentContactInfoType]
     * @param completionPromise the completion promise
     * @param onCancel the cancel action closure
     * @return the intent
     */
    fun paymentContactInfoIntent(type: PaymentContactInfoType,
                                 completionPromise: (() -> Promise<Boolean>)?,
                                 onCancel: (() -> Unit)?): INavigationIntent

    /**
     * Intent for the payment selector screen
     * @param tournament the tournament
     * @param registrationType the tournament registration type
     * @param contact an optional contact for the payment
     * @param onComplete the complete action closure
     * @return the intent
     */
    fun paymentSelectorIntent(tournament: Tournament,
                              registrationType: TournamentRegistrationType,
                              contact: ContactSelection?,
                              onComplete: (paymentIntent: PaymentIntent, tournament: Tournament) -> Unit): INavigationIntent
}
