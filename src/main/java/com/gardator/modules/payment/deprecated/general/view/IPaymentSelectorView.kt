/*
 * Contract a presenter uses to push state into the payment selector screen: the user's mail and
 * link status, lists of payment options, vouchers and offers, which sections are allowed, extras
 * with a total price, a display mode, and loading flags.
 */
package com.gardator.modules.payment.deprecated.general.view

import com.gardator.modules.payment.deprecated.general.model.PaymentOfferItem
import com.gardator.modules.payment.deprecated.general.model.PaymentOptionItem
import com.gardator.modules.payment.deprecated.general.model.PaymentProductExtraItem
import com.gardator.modules.payment.deprecated.general.model.PaymentSelectorViewMode
import com.gardator.modules.payment.deprecated.model.PaymentVoucherItem
import com.synedor.core.IView

interface IPaymentSelectorView : IView {

    /**
     * acceptedTenantCommunications is nullable, so callers may pass no answer at all.
     */
    fun setUserInfo(mail: String, isLinked: Boolean, acceptedTenantCommunications: Boolean?)

    fun setActionTitle(action: String)

    fun setPaymentOptions(options: List<PaymentOptionItem>)
    fun setVoucherOptions(vouchers: List<PaymentVoucherItem>)
    fun setOfferOptions(offers: List<PaymentOfferItem>)
    fun setAllowedOptions(vouchers: Boolean, offers: Boolean, linkAccount: Boolean, tenantCommunications: Boolean)

    /**
     * Extras and their total arrive together here, while setTotalPrice changes only the price.
     */
    fun setProductExtras(extras: List<PaymentProductExtraItem>, totalPrice: String)
    fun setTotalPrice(price: String)

    fun setInfoView(view: IView)
    fun setMode(mode: PaymentSelectorViewMode)

    fun setLoading(loading: Boolean, isPayment: Boolean)

    /**
     * Takes a possibly null view with a separate enabled flag.
     */
    fun setSplitPaymentView(view : IView?, enabled : Boolean)
}
