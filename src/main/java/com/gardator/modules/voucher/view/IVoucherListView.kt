/*
 * Lets the voucher list presenter toggle loading and hand over the user's vouchers and available
 * offers together; the view arranges them into sections.
 */
package com.gardator.modules.voucher.view

import com.gardator.modules.voucher.model.VoucherListItem
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.synedor.core.IView

interface IVoucherListView : IView {
    fun setLoading(loading: Boolean)

    fun setItems(voucherItems: List<VoucherListItem>, offerItems: List<VoucherListOfferItem>)
}
