/*
 * Holds the display strings for one voucher row, with two optional messages.
 */
package com.gardator.modules.voucher.model

data class VoucherListItem(
    val amount: String,
    val title: String,
    val active: Boolean,
    val infoMessage: String?,
    val warningMessage: String?,
)
