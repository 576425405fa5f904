/*
 * Lists the kinds of rows a voucher list can show, where only voucher and offer rows carry data.
 */
package com.gardator.modules.voucher.model

sealed class VoucherListItemType {
    data class voucher(val item: VoucherListItem) : VoucherListItemType()
    object voucherAddButton : VoucherListItemType()
    object separator : VoucherListItemType()
    object info : VoucherListItemType()
    data class offer(val item: VoucherListOfferItem) : VoucherListItemType()

    /**
     * Empty placeholders are kept separate for the voucher and offer parts.
     */
    object voucherEmpty : VoucherListItemType()
    object offerEmpty : VoucherListItemType()
}
