/*
 * Holds a mutable list row that wraps an arbitrary data object.
 */
package com.gardator.modules.offer.model

data class OfferPurchaseListItem(
    var data: Any,
    var id: String,
    var name: String,
    var active: Boolean
)
