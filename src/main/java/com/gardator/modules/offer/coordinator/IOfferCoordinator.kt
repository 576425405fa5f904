/*
 * Declares the offer module's navigation entry points on top of IMainCoordinator. Each returns a
 * nullable INavigationIntent, so callers must handle the case where no screen is produced.
 */
package com.gardator.modules.offer.coordinator

import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IOfferCoordinator : IMainCoordinator {

    // Opens the payments module with an anemone offer.
    fun paymentForOffer(offer: Offer): INavigationIntent?

    fun offerPurchaseDetail(offerPurchase: OfferPurchase): INavigationIntent?

    // Return tenant detail
    fun tenantDetail(tenant: Tenant): INavigationIntent?
}
