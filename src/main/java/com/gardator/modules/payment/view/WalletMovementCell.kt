/*
 * Displays one wallet movement row and forwards taps on its subtitle to an action supplied by the
 * caller. The binding is created in init, and its setter attaches the subtitle listener once. That
 * listener reads clickAction at tap time, so setClickAction can be called after construction, or
 * again when the cell is reused. setItem copies the item's strings into the views and colours the
 * amount by its type.
 */
package com.gardator.modules.payment.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.payment.databinding.WalletMovementCellBinding
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class WalletMovementCell(view: View) : RecyclerViewCell<WalletMovementItem>(view) {

    /**
     * Null until setClickAction runs, so a tap before then does nothing.
     */
    private var clickAction: (() -> Unit)? = null
    private var binding: WalletMovementCellBinding? = null
        set(value) {
            field = value ?: return

            value.subtitleText.setOnClickListener {
                clickAction?.invoke()
            }
        }

    override fun setItem(item: WalletMovementItem) {
        dayMonthView.text = item.dayMonth
        dayWeekView.text = item.dayWeek
        titleView.text = item.title
        // The subtitle is rendered as HTML, unlike the other texts.
        subtitleView.setHtmlText(item.subtitle)
        amountView.text = item.amount
        // Positive amounts use colour e and negative amounts use colour a, both taken from the
        // synedor R.
        when (item.amountType) {
            WalletMovementAmountType.positive -> amountView.setTextColor(Context.getColorCompat(R.color.e))
            WalletMovementAmountType.negative -> amountView.setTextColor(Context.getColorCompat(R.color.a))
        }

    }

    init {
        binding = WalletMovementCellBinding.bind(view)
    }

    fun setClickAction(callable: () -> Unit) {
        clickAction = callable
    }

    private val amountView: TextView
        get() = binding!!.amountText

    private val dayWeekView: TextView
        get() = binding!!.dayWeekText

    private val dayMonthView: TextView
        get() = binding!!.dayMonthText

    private val subtitleView: TextView
        get() = binding!!.subtitleText

    private val titleView: TextView
        get() = binding!!.titleText
}
