/*
 * Shows one voucher offer row in a recycler list by writing the item's texts into three bound
 * labels.
 */
package com.gardator.modules.voucher.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class VoucherListOfferItemCell(view: View) :
    RecyclerViewCell<VoucherListOfferItem>(view) {
    @BindView(2131364918)
    lateinit var balanceLabel: TextView

    @BindView(2131364921)
    lateinit var nameLabel: TextView

    @BindView(2131364920)
    lateinit var descriptionLabel: TextView

    /**
     * Copies the balance title, title and description into the labels. The lateinit views must be
     * bound before this runs, or reading them throws.
     */
    override fun setItem(item: VoucherListOfferItem) {
        balanceLabel.setText(item.balanceTitle)
        nameLabel.setText(item.title)
        descriptionLabel.setText(item.description)
    }

}
