/*
 * Supplies the payment flow with the details for buying one Offer: the tenant id, the offer name
 * as title, the tenant name as the only info item and the offer description. The five feature
 * flags all return false and no cancelation policy is given. Intent creation needs no preparation.
 * On confirmation the current view is dismissed and the offer confirmation screen is shown, and
 * errors go to the message bar.
 */
package com.gardator.modules.payment.products.wallet

import com.dalsatia.model.payment.Offer
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class PaymentOfferDelegate(
    private val offer: Offer,
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : IPaymentDelegate() {

    override fun getTenantId(): TenantId? {
        return offer.tenant?.id
    }

    override fun getPaymentIntentRequest(): PaymentIntentRequest {
        return PaymentIntentRequest.offer(
            offer = offer
        )
    }

    override fun getAllowsTenantCommunications(): Boolean {
        return false
    }

    override fun getRequiresPublicProfile(): Boolean {
        return false
    }

    override fun getTitle(): String? {
        return offer.name
    }

    override fun getInfoItems(): List<String>? {
        // Without a tenant the result is null rather than an empty list; the inner return leaves
        // getInfoItems directly with the one-name list.
        return offer.tenant?.let {
            return listOf(
                it.name
            )
        }
    }

    override fun getInfoDescriptionTitle(): String? {
        return null
    }

    override fun getInfoDescriptionMessage(): String? {
        return offer.description
    }

    override fun getExtrasTitle(): String? {
        return ""
    }

    override fun getAllowsOffers(): Boolean {
        return false
    }

    override fun getAllowsVouchers(): Boolean {
        return false
    }

    override fun getRequiresContactInfo(): Boolean {
        return false
    }

    override fun willCreatePaymentIntent(): Promise<Unit> {
        // An already-resolved promise, so payment intent creation continues without waiting on any
        // setup.
        return Promise(Unit)
    }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // The checkout view is dismissed before the confirmation screen is shown; a null view
        // skips straight to showing it.
        if (view != null) {
            navigationManager.dismiss(view)
        }
        navigationManager.show(
            navigationIntent = internalIntentProvider.paymentOfferConfirmationIntent()
        )
    }

    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }

    override fun cancelationPolicy(
        paymentIntent: PaymentIntent
    ): PaymentCancelationPolicy? {
        return null
    }
}
