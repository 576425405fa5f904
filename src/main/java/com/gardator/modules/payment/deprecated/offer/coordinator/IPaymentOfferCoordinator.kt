/*
 * Declares the navigation intents an offer payment needs: the payment selector built for a given
 * offer, and the confirmation screen the delegate shows after payment.
 */
package com.gardator.modules.payment.deprecated.offer.coordinator

import com.dalsatia.model.Offer
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentOfferCoordinator : ICoordinator {
    // Payment
    fun paymentSelectorIntent(offer: Offer): INavigationIntent
    fun paymentOfferConfirmationIntent(): INavigationIntent
}
