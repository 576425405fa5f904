/*
 * Holds one formatted movement row, including its expiry text and whether it has expired.
 */
package com.gardator.modules.offer.model

data class OfferPurchaseMovementItem(
    val title: String,
    val subtitle: String,
    val dayMonth: String,
    val dayWeek: String,
    val amount: String,
    val amountType: OfferPurchaseMovementItemType,
    val expirationDate: String?,
    val expired: Boolean
)
