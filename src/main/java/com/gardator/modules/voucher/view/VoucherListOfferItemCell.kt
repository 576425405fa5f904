package com.gardator.modules.voucher.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class VoucherListOfferItemCell(view: View) :
    RecyclerViewCell<VoucherListOfferItem>(view) {
    @BindView
    lateinit var balanceLabel: TextView

    @BindView
    lateinit var nameLabel: TextView

    @BindView
    lateinit var descriptionLabel: TextView

    /**
     * Every rebind overwrites all three labels, so a recycled cell keeps no text from its previous
     * item.
     */
    override fun configure(item: VoucherListOfferItem) {
        balanceLabel.setText(item.balanceTitle)
        nameLabel.setText(item.title)
        descriptionLabel.setText(item.description)
    }

}
