/*
 * Lists the states a PaymentInteractor reports. error carries the exception and the method tried,
 * and completed carries the method paid with, and either method may be null. Being sealed lets the
 * interactor's when expressions cover each state without else.
 */
package com.gardator.modules.payment.interactor

import com.dalsatia.model.payment.PaymentMethod

sealed class PaymentInteractorStatus {
    data object loading: PaymentInteractorStatus()
    data object notLoggedIn: PaymentInteractorStatus()
    data object pendingDebt: PaymentInteractorStatus()
    data object privacyError: PaymentInteractorStatus()
    data object loaded: PaymentInteractorStatus()
    data class error(
        val error: Exception,
        val paymentMethod: PaymentMethod?
    ): PaymentInteractorStatus()
    data object preauthExpirationError: PaymentInteractorStatus()
    data class completed(val paymentMethod: PaymentMethod?): PaymentInteractorStatus()
    data object updating: PaymentInteractorStatus()
    data object paying: PaymentInteractorStatus()
    data object canceling: PaymentInteractorStatus()
    data object canceled: PaymentInteractorStatus()
    data object onlyCashAllowed: PaymentInteractorStatus()
}
