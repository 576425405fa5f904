/*
 * Binds one purchase row: the name comes from the item, and the icon is the same drawable resource
 * for every row, whatever the purchase.
 */
package com.gardator.modules.offer.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.gardator.modules.offer.model.OfferPurchaseListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setDrawable
import com.synedor.utils.Context

class OfferPurchaseListCell(view: View) : RecyclerViewCell<OfferPurchaseListItem>(view) {

    @BindView(2131363524)
    lateinit var iconImageView: ImageView

    @BindView(2131363531)
    lateinit var nameTextView: TextView

    /**
     * Runs on each bind, so the icon drawable is fetched again for every row shown.
     */
    override fun setItem(item: OfferPurchaseListItem) {
        nameTextView.text = item.name
        iconImageView.setDrawable(Context.getDrawableCompat(2131232823))
    }
}
