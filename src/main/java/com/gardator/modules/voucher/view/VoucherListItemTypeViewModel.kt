/*
 * Tags each voucher list item with the section and row it occupies in the list.
 */
package com.gardator.modules.voucher.view

import com.gardator.modules.voucher.model.VoucherListItemType

data class VoucherListItemTypeViewModel(
    val sectionIndex: Int,
    val rowIndex: Int,
    val item: VoucherListItemType,
)
