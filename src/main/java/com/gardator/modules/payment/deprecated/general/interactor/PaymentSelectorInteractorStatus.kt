/*
 * Lists the states a payment selector interactor can report, from login and loading through
 * paying, canceling and completion; the class is sealed, so a `when` over it can be exhaustive.
 */
package com.gardator.modules.payment.deprecated.general.interactor

import com.dalsatia.model.PaymentMethod

sealed class PaymentSelectorInteractorStatus {
    object notLoggedIn : PaymentSelectorInteractorStatus()

    object loading : PaymentSelectorInteractorStatus()
    object pendingDebt : PaymentSelectorInteractorStatus()
    object loaded : PaymentSelectorInteractorStatus()

    object paying : PaymentSelectorInteractorStatus()
    /**
     * The payment method is nullable, so an error may arrive without any method attached.
     */
    data class error(val error: Exception, val paymentMethod: PaymentMethod?) :
        PaymentSelectorInteractorStatus()

    object canceling : PaymentSelectorInteractorStatus()
    object canceled : PaymentSelectorInteractorStatus()
    object privacyError : PaymentSelectorInteractorStatus()
    data class completed(val paymentMethod: PaymentMethod?) : PaymentSelectorInteractorStatus()
}
