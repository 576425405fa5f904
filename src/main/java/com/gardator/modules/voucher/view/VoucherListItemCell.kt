/*
 * Fills a voucher card in the wallet list with its amount, title, one message line and an opacity
 * that reflects whether the voucher is active.
 */
package com.gardator.modules.voucher.view

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.gardator.modules.voucher.model.VoucherListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.Context

class VoucherListItemCell(itemView: View) : RecyclerViewCell<VoucherListItem>(itemView) {

    // UI Elements
    @BindView(2131362146) lateinit var cardView: View
    @BindView(2131364914) lateinit var amount: TextView
    @BindView(2131364916) lateinit var warning: TextView
    @BindView(2131364915) lateinit var voucherTitle: TextView

    override fun setItem(item: VoucherListItem) {
        this.amount.text = item.amount
        this.voucherTitle.text = item.title

        // A warning takes priority over an info message and uses the red500 color; with neither,
        // the text is cleared so a recycled cell does not keep an earlier voucher's message.
        if (!item.warningMessage.isNullOrEmpty()) {
            warning.text = item.warningMessage
            warning.setTextColor(Context.getColorCompat(R.color.red500))
        } else if (!item.infoMessage.isNullOrEmpty()) {
            warning.text = item.infoMessage
            warning.setTextColor(Context.getColorCompat(R.color.texts4))
        } else {
            warning.text = ""
        }

        // Both branches assign an opacity, so a recycled card never keeps the previous voucher's
        // active look.
        cardView.alpha = Context.getDimension(
            when (item.active) {
                true -> R.dimen.view_selected_opacity
                false -> R.dimen.view_unselected_opacity
            }
        )
    }
}
