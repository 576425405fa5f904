/*
 * Builds Mixpanel payloads for payment events. mpChargeProperties gives a charge record only for a
 * completed payment. mpEventInfos gives a list of named events, and an empty list for events that
 * are not tracked. Most checkout events start from defaultProperties and then add the request's
 * properties, then the payment intent's, then method or error details. Because later puts
 * overwrite earlier ones, the later layer wins when two layers share a key.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.match.validation.AddPartnerErrorReason
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.putOrRemove
import com.gardator.modules.payment.event.PaymentEvent

/**
 * Label sent as the Why no property of Partner added. The when has no else branch, so every reason
 * needs its own branch here.
 */
private val AddPartnerErrorReason.eventReason: String get() = when(this) {
    AddPartnerErrorReason.unknown -> "Unknown"
    AddPartnerErrorReason.genderError -> "Out of Gender"
    AddPartnerErrorReason.levelError -> "Out of Level"
}

/**
 * Only paymentComplete yields a charge; its amount is the intent's price amount.
 */
fun PaymentEvent.mpChargeProperties(): MPChargeInfo? = when(this) {
    is PaymentEvent.paymentComplete -> {
        // Map plus builds a new map in which the right operand wins on shared keys. Intent
        // properties therefore override request properties, and those override Checkout Version.
        val properties = defaultProperties +
            delegate.paymentIntentRequest.properties() +
            paymentIntent.properties()
        MPChargeInfo(paymentIntent.price.amount, properties)
    }
    else -> null
}

/**
 * The result type is inferred as a list. Each tracked case gives exactly one event, and the else
 * branch gives an empty list.
 */
fun PaymentEvent.mpEventInfos() = when(this) {
    is PaymentEvent.configurationOpen -> listOf(MPEventInfo("Payment Configuration Open", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        // The intent may be absent when the configuration screen opens, so its properties are
        // added only when it exists.
        paymentIntent?.let { putAll(it.properties()) }
    }))
    is PaymentEvent.summaryOpen -> listOf(MPEventInfo("Payment Summary Open", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        paymentIntent?.let { putAll(it.properties()) }
    }))
    is PaymentEvent.paymentStart -> listOf(MPEventInfo("Payment Attempt", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        putAll(paymentIntent.properties())
        // The method is optional at the attempt stage; without it no method keys are sent.
        method?.let { putAll(it.properties()) }
    }))
    is PaymentEvent.paymentError -> listOf(MPEventInfo("Payment Error", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        putAll(paymentIntent.properties())
        putOrRemove("Error", error.localizedMessage)
    }))
    is PaymentEvent.onlyCashAllowedShown -> listOf(MPEventInfo("Payment Only cash error", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
    }))
    is PaymentEvent.paymentComplete -> listOf(MPEventInfo("Payment Success", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        putAll(paymentIntent.properties())
        // Add My Partner is reported only for match requests. It is Yes only when partnersData is
        // non-null and non-empty, so missing partner info gives No.
        if (delegate.paymentIntentRequest is PaymentIntentRequest.match) {
            val hasPartners = !paymentIntent.cart.item.getPartnersInfo()?.partnersData.isNullOrEmpty()
            putOrRemove("Add My Partner", if (hasPartners) "Yes" else "No")
        }
        // Refund Fee is set only when the intent has a refund commission.
        paymentIntent.refundCommission?.let { putOrRemove("Refund Fee", it) }
        // A null method adds an empty map, so the method keys are left out and no placeholder is
        // sent.
        putAll(method?.let { it.properties() } ?: emptyMap())
    }))
    is PaymentEvent.paymentReload -> listOf(MPEventInfo("Checkout", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        putAll(paymentIntent.properties())
        // Same layering as Payment Success, without the partner and method keys.
        paymentIntent.refundCommission?.let { putOrRemove("Refund Fee", it) }
    }))
    is PaymentEvent.debtListPaymentOpen -> listOf(MPEventInfo("Clicked Pay Pending Payments", emptyMap()))
    is PaymentEvent.zeroCommissionBannerClick -> listOf(MPEventInfo("Checkout Commission Premium Click", emptyMap()))
    is PaymentEvent.zeroCommissionBecomePremiumButtonClick -> listOf(MPEventInfo("Checkout Commission Premium Arrived", defaultProperties.toMutableMap().apply {
        // Both zero-commission buttons send the same event name, and Button Name tells them apart.
        putOrRemove("Button Name", "Become Premium")
    }))
    is PaymentEvent.zeroCommissionSkipButtonClick -> listOf(MPEventInfo("Checkout Commission Premium Arrived", defaultProperties.toMutableMap().apply {
        putOrRemove("Button Name", "Skip for now")
    }))
    // These cases match by equality and carry no properties.
    PaymentEvent.paymentContactInfoShown -> listOf(MPEventInfo("Payment Contact - Info", emptyMap()))
    PaymentEvent.paymentContactInfoClickSend -> listOf(MPEventInfo("Payment Contact - Completed", emptyMap()))
    PaymentEvent.paymentsPendingPayments -> listOf(MPEventInfo("Clicked Pending Payments", emptyMap()))
    // Sends the same event name as debtListPaymentOpen, so Mixpanel sees both events as one.
    PaymentEvent.payPendingPayments -> listOf(MPEventInfo("Clicked Pay Pending Payments", emptyMap()))
    is PaymentEvent.openTransactionItem -> listOf(MPEventInfo("Clicked Transaction Item", mapOf(
        "Item Type" to type,
        "item ID" to id
    )))
    is PaymentEvent.loadMoreTransactions -> listOf(MPEventInfo("Loading more transactions", mapOf(
        "Page Number" to pageNumber
    )))
    PaymentEvent.addCard -> listOf(MPEventInfo("Add Payment Card Saved", emptyMap()))
    PaymentEvent.openAddCard -> listOf(MPEventInfo("Clicked Add Payment Card", emptyMap()))
    PaymentEvent.deleteCard -> listOf(MPEventInfo("Delete Payment Card", emptyMap()))
    PaymentEvent.walletDetails -> listOf(MPEventInfo("Clicked Wallet details", emptyMap()))
    PaymentEvent.clubWalletDetails -> listOf(MPEventInfo("Clicked Club Wallet details", emptyMap()))
    is PaymentEvent.joinWithPartner -> listOf(MPEventInfo("Join with a partner", defaultProperties.toMutableMap().apply {
        // Only the default and request properties; there is no intent layer.
        putAll(delegate.paymentIntentRequest.properties())
    }))
    is PaymentEvent.partnerAdded -> listOf(MPEventInfo("Partner added", defaultProperties.toMutableMap().apply {
        putAll(delegate.paymentIntentRequest.properties())
        putOrRemove("Added", isAdded)
        // The reason is sent, through eventReason, only when one is present.
        reason?.let { putOrRemove("Why no", it.eventReason) }
    }))
    is PaymentEvent.waiverShown -> listOf(MPEventInfo("Waiver Shown", mapOf(
        "user_id" to userId,
        "tenant_id" to tenantId,
        "waiver_url" to url
    )))
    is PaymentEvent.waiverAccepted -> listOf(MPEventInfo("Waiver Accepted", mapOf(
        "user_id" to userId,
        "tenant_id" to tenantId,
        "waiver_url" to url
    )))
    is PaymentEvent.clickedAddPromoCode -> listOf(MPEventInfo("Clicked Add Promo Code Button", emptyMap()))
    is PaymentEvent.promoCodeAdded -> listOf(MPEventInfo("Promo Code Applied", mapOf(
        "Code" to code,
        "Success" to isSuccess
    )))
    else -> emptyList()
}

/**
 * The getter builds a fresh map on each access. Each event built from it starts with its own copy,
 * tagged with Checkout Version 2.
 */
private val defaultProperties get() = mapOf<String, Any?>(
    "Checkout Version" to "2"
)
