/*
 * Eight permission outcomes: error carries a reason text, userNotValidated an optional mail, and
 * the other six are data-object singletons with no fields.
 */
package com.gardator.modules.payment.view

@Suppress("unused", "unused_parameter")
sealed class PaymentPermissionState {

    data class error(val reason: String) : PaymentPermissionState()

    data object success : PaymentPermissionState()

    data class userNotValidated(val mail: String?) : PaymentPermissionState()

    data object userWithoutEmail : PaymentPermissionState()

    data object pendingDebt : PaymentPermissionState()

    data object preauthExpirationError : PaymentPermissionState()

    data object privacyError : PaymentPermissionState()

    data object onlyCashAllowed : PaymentPermissionState()
}
