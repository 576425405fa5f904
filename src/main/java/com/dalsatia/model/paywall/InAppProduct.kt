package com.dalsatia.model.paywall

import com.revenuecat.purchases.models.GoogleStoreProduct
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.googleProduct

/**
 * Representation of a subscription product.
 *
 * Prices are expressed in micro-units (1 USD = 1_000_000 micros). If the subscription has no free trial,
 * [freeTrialDays] is zero.
 */
data class InAppProduct(
    val identifier: String,
    val priceAmount: Long,
    val priceFormatted: String,
    val introductoryPrice: String?,
    val freeTrialDays: Int,
    val product: StoreProduct?,
    val underlyingProduct: GoogleStoreProduct?
) {
    fun hasFreeTrial(): Boolean = freeTrialDays > 0

    companion object {
        /**
         * introductoryPrice is null when there are no subscription options or no intro offer.
         * underlyingProduct is null for products that aren't Google store products.
         */
        fun fromStoreProduct(product: StoreProduct): InAppProduct = InAppProduct(
            identifier = product.id,
            priceAmount = product.price.amountMicros,
            priceFormatted = product.price.formatted,
            introductoryPrice = product.subscriptionOptions?.introOffer?.introPhase?.price?.formatted,
            freeTrialDays = freeTrialDaysOf(product),
            product = product,
            underlyingProduct = product.googleProduct
        )
    }
}
