package com.gardator.modules.payment.deprecated.match.view

import com.gardator.modules.payment.deprecated.match.model.PaymentSelectorMatchInfoItem
import com.synedor.core.IView

/**
 * setPrice receives a null commission when none applies, including when the price comes from the
 * match.
 */
internal interface IPaymentSelectorMatchInfoView : IView {
    /**
     * Sets the info card item
     */
    fun setInfoItem(infoItem: PaymentSelectorMatchInfoItem)

    /**
     * Sets the price card item
     */
    fun setPrice(
        price: String,
        commision: String?
    )
}
