package com.dalsatia.model.paywall

/**
 * Platform-agnostic representation of an in-app product package available to the user.
 *
 * @property identifier Identifier of the package.
 * @property rate Subscription period represented by the package.
 * @property product Details about the underlying product.
 * @property offering Offering identifier of the package.
 */
data class InAppPurchase(
    val identifier: String,
    val rate: Rate,
    val product: InAppProduct,
    val offering: String
) {
    /**
     * These body properties mirror product and are left out of equals, hashCode and copy.
     * freeTrialDays reads product again on every access.
     */
    val priceAmount: Long by lazy { product.priceAmount }
    val priceFormatted: String by lazy { product.priceFormatted }
    val introductoryPrice: String? by lazy { product.introductoryPrice }
    val freeTrialDays: Int get() = product.freeTrialDays
    fun hasFreeTrial(): Boolean = product.hasFreeTrial()
}
