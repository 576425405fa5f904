/*
 * Groups list rows under an optional header, keeping their order.
 */
package com.gardator.modules.voucher.model

data class VoucherListSection(
    val header: String?,
    val items: List<VoucherListItemType>
)
