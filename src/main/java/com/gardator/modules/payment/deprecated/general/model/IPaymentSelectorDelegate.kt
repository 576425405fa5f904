/*
 * Declares what a payment selector needs from its host: display texts, a tenant, flags for public
 * profile, offers, communications and vouchers, the intent request, and callbacks to start a
 * payment and handle its confirmation or error.
 */
package com.gardator.modules.payment.deprecated.general.model

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.promise.Promise
import com.synedor.core.IView

interface IPaymentSelectorDelegate {
    val title: String
    val subtitle: String
    val requiresPublicProfile: Boolean
    val tenantId: TenantId
    val allowsOffers: Boolean
    val allowsTenantCommunications: Boolean
    val allowsVouchers: Boolean
    val paymentIntentRequest: PaymentIntentRequest

    fun payActionTitle(paymentIntent: PaymentIntent): String

    fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView)
    fun processPaymentError(error: Exception, view: IView)
    /**
     * Returns a Promise of Boolean for the given intent and method; the interface leaves the
     * Boolean's meaning to implementers.
     */
    fun startPaymentPromise(
        paymentIntent: PaymentIntent,
        paymentMethod: PaymentMethod
    ): Promise<Boolean>
}
