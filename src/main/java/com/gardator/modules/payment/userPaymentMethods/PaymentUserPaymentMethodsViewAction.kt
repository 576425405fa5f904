/*
 * These are the actions the payment-methods screen sends to its presenter. The presenter's
 * performAction acts only on loadSections.
 */
package com.gardator.modules.payment.userPaymentMethods

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.Wallet
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaymentUserPaymentMethodsViewAction : ViewAction {
    data object loadSections : PaymentUserPaymentMethodsViewAction()
    data class openWallet(val wallet: Wallet) : PaymentUserPaymentMethodsViewAction()
    data object addCard : PaymentUserPaymentMethodsViewAction()
    data class deleteCard(val cardId: Id) : PaymentUserPaymentMethodsViewAction()
}
