/*
 * Immutable screen state; empty() starts with loading false and null sections, which the view
 * draws as the header plus the add-card item only.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ViewState

data class PaymentUserPaymentMethodsViewState(
    val loading: Boolean,
    val sections: List<PaymentMethodsSection>?,
    val tenants: List<Tenant>,
) : ViewState {
    companion object { fun empty() = PaymentUserPaymentMethodsViewState(false, null, mutableListOf()) }
}
