/*
 * Contract the purchase list presenter drives: it pushes row items and one display state per
 * change.
 */
package com.gardator.modules.offer.view

import com.gardator.modules.offer.model.OfferPurchaseListItem
import com.gardator.modules.offer.model.OfferPurchaseListState
import com.synedor.core.IView

interface IOfferPurchaseListView : IView {
    fun setItems(items: List<OfferPurchaseListItem>)
    fun setState(state: OfferPurchaseListState)
}
