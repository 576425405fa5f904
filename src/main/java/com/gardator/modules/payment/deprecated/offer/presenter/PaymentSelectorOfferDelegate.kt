/*
 * Adapts an offer to the generic payment selector. Every property is recomputed from the offer on
 * each read: the intent request, the tenant and the header texts. Offers, tenant communications,
 * vouchers and the public-profile requirement are all switched off. On confirmation it dismisses
 * the given selector view and shows the offer confirmation screen obtained from the coordinator.
 * On error it only shows a message bar.
 */
package com.gardator.modules.payment.deprecated.offer.presenter

import com.dalsatia.model.Offer
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.offer.coordinator.IPaymentOfferCoordinator
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorOfferDelegate(private val offer: Offer, private val coordinator: IPaymentOfferCoordinator, private val messageBarManager: IMessageBarManager, private val navigationManager: INavigationManager) : IPaymentSelectorDelegate {

    // Parameters

    override val paymentIntentRequest: PaymentIntentRequest
        get() = PaymentIntentRequest.offer(offer)

    /**
     * When the offer has no tenant, the tenant id becomes null and the title falls back to an
     * empty string.
     */
    override val tenantId: TenantId?
        get() = offer.tenant?.id

    override val title: String
        get() = offer.tenant?.name ?: ""

    override val subtitle: String
        get() = offer.name

    // Behavior

    override val allowsOffers: Boolean
        get() = false

    override val allowsTenantCommunications: Boolean
        get() = false

    override val allowsVouchers: Boolean
        get() = false

    override val requiresPublicProfile: Boolean
        get() = false

    // Flow

    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod): Promise<Boolean> {
        // An already resolved promise; this delegate starts no payment of its own.

        return Promise(true)
    }

    override fun payActionTitle(paymentIntent: PaymentIntent): String {
        // A zero price yields only the confirm label. Any other price yields the pay label, then "
        // - ", then the price's formatted description.
        return if (paymentIntent.price.isZero) {
            Context.getString2(R.string.payment_selector_confirm)
        } else {
            Context.getString2(R.string.payment_selector_pay) + " - " + paymentIntent.price.formattedDescription()
        }
    }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // The view is optional; when it is null nothing is dismissed, but the confirmation is
        // still shown.
        if (view != null) {
            navigationManager.dismiss(view)
        }

        val confirmationIntent = coordinator.paymentOfferConfirmationIntent()

        navigationManager.show(confirmationIntent)
    }

    /**
     * The view argument is not used here; the error goes straight to the message bar.
     */
    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.showError(error)
    }
}
