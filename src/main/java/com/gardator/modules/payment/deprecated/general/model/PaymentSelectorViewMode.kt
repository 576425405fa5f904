/*
 * Lists the closed set of modes a payment selector view can take, mostly as stateless singleton
 * objects.
 */
package com.gardator.modules.payment.deprecated.general.model

sealed class PaymentSelectorViewMode {
    object selector : PaymentSelectorViewMode()
    object userNotValidated : PaymentSelectorViewMode()
    object userWithoutEmail : PaymentSelectorViewMode()
    object pendingDebt : PaymentSelectorViewMode()
    object errorLogin : PaymentSelectorViewMode()
    object privacyError: PaymentSelectorViewMode()
    /**
     * The only mode that carries data; its reason may be null.
     */
    data class error(val reason: String?) : PaymentSelectorViewMode()
}
