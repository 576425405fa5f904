/*
 * Declares what a payment offer screen must show: item details, property pairs, and a price with
 * an optional discount.
 */
package com.gardator.modules.payment.deprecated.offer.view

import com.synedor.core.IView

interface IPaymentSelectorOfferInfoView : IView {

    fun setItemInfo(title: String, subtitle: String?, description: String?, properties: List<Pair<String, String>>)

    fun setPrice(price: String, discountDescription: String?)
}
