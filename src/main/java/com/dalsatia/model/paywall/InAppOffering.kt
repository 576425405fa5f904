package com.dalsatia.model.paywall

/**
 * Platform-agnostic representation of an offering.
 *
 * [monthly] and [annual] may be absent when the offering does not include them.
 */
data class InAppOffering(
    val identifier: String,
    val monthly: InAppPurchase?,
    val annual: InAppPurchase?
)
