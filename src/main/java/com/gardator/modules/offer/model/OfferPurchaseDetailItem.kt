/*
 * Holds the display strings for the header of one purchase detail screen.
 */
package com.gardator.modules.offer.model

data class OfferPurchaseDetailItem(
    val tenantName: String?,
    val name: String,
    val balance: String,
    val hasDetails: Boolean
)
