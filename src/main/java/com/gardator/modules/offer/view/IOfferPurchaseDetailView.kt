/*
 * Contract the offer purchase detail screen implements: a header detail, a loading toggle and
 * grouped sections of rows.
 */
package com.gardator.modules.offer.view

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.offer.model.OfferPurchaseDetailItem
import com.synedor.core.IView

interface IOfferPurchaseDetailView : IView {
    fun showDetail(item: OfferPurchaseDetailItem)
    fun setLoading(loading: Boolean)
    fun setSections(sections: List<ItemGroup<Any>>)
}
