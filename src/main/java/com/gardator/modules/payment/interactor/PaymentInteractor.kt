package com.gardator.modules.payment.interactor

/**
 * True only for paying, updating and canceling. Listing every case without else means a new status
 * won't compile until it is classified here.
 */
private val PaymentInteractorStatus.isChanging
    get() = when (this) {
        is PaymentInteractorStatus.paying,
        is PaymentInteractorStatus.updating,
        is PaymentInteractorStatus.canceling ->  true

        PaymentInteractorStatus.notLoggedIn,
        PaymentInteractorStatus.pendingDebt,
        PaymentInteractorStatus.loading,
        PaymentInteractorStatus.loaded,
        is PaymentInteractorStatus.error,
        PaymentInteractorStatus.canceled,
        PaymentInteractorStatus.privacyError,
        is PaymentInteractorStatus.completed,
        PaymentInteractorStatus.preauthExpirationError,
        PaymentInteractorStatus.onlyCashAllowed   -> false
    }
val PaymentInteractorStatus.isError
    get() = this is PaymentInteractorStatus.error
