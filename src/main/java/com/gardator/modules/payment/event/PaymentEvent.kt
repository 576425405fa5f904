/*
 * Sealed family of checkout and payment-screen events, typed as IAppEvent. Events raised within a
 * checkout carry its IPaymentDelegate, and the payment lifecycle ones also its PaymentIntent; taps
 * that need no data are data objects, so each is one instance, equal only to itself and printed by
 * its name.
 */
package com.gardator.modules.payment.event

import com.dalsatia.model.match.validation.AddPartnerErrorReason
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.mozart.managers.event.IAppEvent

/**
 * Checkout and payment-screen events that the analytics managers report.
 */
sealed class PaymentEvent : IAppEvent {

    /**
     * The intent is nullable only for the two screen-open events, so they can be posted without a
     * PaymentIntent.
     */
    data class configurationOpen(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent?) : PaymentEvent()

    data class summaryOpen(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent?) : PaymentEvent()

    data class paymentReload(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent) : PaymentEvent()

    /**
     * The method is nullable at start and at completion.
     */
    data class paymentStart(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent, val method: PaymentMethod?) : PaymentEvent()

    /**
     * Carries the raw Exception that ended the payment.
     */
    data class paymentError(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent, val error: Exception) : PaymentEvent()

    data class paymentComplete(val delegate: IPaymentDelegate, val paymentIntent: PaymentIntent, val method: PaymentMethod?) : PaymentEvent()

    data class onlyCashAllowedShown(val delegate: IPaymentDelegate) : PaymentEvent()

    data class joinWithPartner(val delegate: IPaymentDelegate) : PaymentEvent()

    /**
     * reason is nullable, so an event may carry isAdded with no reason.
     */
    data class partnerAdded(val delegate: IPaymentDelegate, val isAdded: Boolean, val reason: AddPartnerErrorReason?) : PaymentEvent()

    data class openTransactionItem(val type: String, val id: String) : PaymentEvent()

    data class loadMoreTransactions(val pageNumber: Int) : PaymentEvent()

    /**
     * Shown and accepted waiver events share the same three fields, so they can be matched by
     * user, tenant and url.
     */
    data class waiverShown(val userId: String, val tenantId: String, val url: String) : PaymentEvent()

    data class waiverAccepted(val userId: String, val tenantId: String, val url: String) : PaymentEvent()

    data class promoCodeAdded(val code: String, val isSuccess: Boolean) : PaymentEvent()

    data object clickedAddPromoCode : PaymentEvent()

    data object debtListPaymentOpen : PaymentEvent()

    data object zeroCommissionBannerClick : PaymentEvent()

    data object zeroCommissionBecomePremiumButtonClick : PaymentEvent()

    data object zeroCommissionSkipButtonClick : PaymentEvent()

    data object paymentContactInfoShown : PaymentEvent()

    data object paymentContactInfoClickSend : PaymentEvent()

    data object paymentsPendingPayments : PaymentEvent()

    data object payPendingPayments : PaymentEvent()

    data object addCard : PaymentEvent()

    data object openAddCard : PaymentEvent()

    data object deleteCard : PaymentEvent()

    data object walletDetails : PaymentEvent()

    data object clubWalletDetails : PaymentEvent()

    data object walletRechargePayWithWallet : PaymentEvent()
}
