package com.gardator.modules.wallet.view

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.wallet.model.WalletMovementAmountType
import com.gardator.modules.wallet.model.WalletMovementItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class WalletMovementCell(view: View) : RecyclerViewCell<WalletMovementItem>(view) {

    @BindView(R.id.wallet_movement_day_week)
    lateinit var dayWeekTextView: TextView

    @BindView(R.id.wallet_movement_day_month)
    lateinit var dayMonthTextView: TextView

    @BindView(R.id.wallet_movement_cell_title_textView)
    lateinit var titleTextView: TextView

    @BindView(R.id.wallet_movement_cell_subtitle_textView)
    lateinit var subTitleTextView: TextView

    @BindView(R.id.wallet_movement_cell_amount_textView)
    lateinit var amountTextView: TextView

    /**
     * Set by the fragment's configure hook; while null, subtitle taps are ignored.
     */
    var subtitleActionCallback: (()->Unit)? = null

    override fun setItem(item: WalletMovementItem) {
        dayMonthTextView.text = item.dayMonth
        dayWeekTextView.text = item.dayWeek
        titleTextView.text = item.title
        // The subtitle is rendered as HTML, so markup in it is applied rather than shown.
        subTitleTextView.setHtmlText(item.subtitle)

        amountTextView.text = item.amount

        // Only positive and negative amounts set a color; any other type keeps whatever text color
        // the view already has.
        when(item.amountType)  {
            WalletMovementAmountType.positive -> {
                amountTextView.setTextColor(Context.getColorCompat(R.color.dark_aquamarine))
            }
            WalletMovementAmountType.negative -> {
                amountTextView.setTextColor(Context.getColorCompat(R.color.red_pink))
            }
            else -> {}
        }

    }

    @OnClick(R.id.wallet_movement_cell_subtitle_textView)
    internal fun subtitleAction() {
        // Taps do nothing while no callback is assigned.
        subtitleActionCallback?.invoke()
    }
}
