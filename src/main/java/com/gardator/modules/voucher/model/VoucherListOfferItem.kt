/*
 * Holds display text for one offer row, with an untyped payload in data.
 */
package com.gardator.modules.voucher.model

data class VoucherListOfferItem(
    val data: Any,

    val balanceTitle: String,
    val balanceDescription: String,

    val title: String,
    val description: String?,
)
