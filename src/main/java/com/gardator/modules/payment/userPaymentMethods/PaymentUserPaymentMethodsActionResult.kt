/*
 * Results the payment methods presenter can receive: a bare loading marker with no data, or one
 * sectionsLoaded that holds the fetched cards, wallets and tenants together.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentUserPaymentMethodsActionResult : ActionResult {

    data object loading : PaymentUserPaymentMethodsActionResult()

    data class sectionsLoaded(
        val cards: List<CreditCard>,
        val wallets: List<Wallet>,
        val tenants: List<Tenant>,
    ) : PaymentUserPaymentMethodsActionResult()

}
