/*
 * Shows one debt row by copying a DebtListItem's preformatted strings into the row's text views
 * and passing taps on the row to an optional callback. The view binding is created once in init.
 * Its setter attaches the click listener, and the text view getters depend on that binding.
 */
package com.gardator.modules.payment.products.debt

import android.view.View
import android.widget.TextView
import com.gardator.modules.payment.databinding.DebtListCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHtmlText

internal class DebtListCell(view: View) : RecyclerViewCell<DebtListItem>(view) {

    private var binding: DebtListCellBinding? = null
        set(value) {
            // Null assignments are dropped, so once init has run the binding stays non-null and
            // the getters' !! cannot fail.
            if (value === null) return

            field = value

            // Runs after the field is stored, so the listener is attached to the new binding's row
            // view.
            binding?.debtListCellView?.setOnClickListener {
                onClick()
            }
        }

    init {
        // Goes through the setter, which also registers the click listener.
        binding = DebtListCellBinding.bind(view)
    }

    private val amountTextView: TextView
        get() = binding!!.debtListCellAmountTextView

    private val titleTextView: TextView
        get() = binding!!.debtListCellTitleTextView

    private val subTitleTextView: TextView
        get() = binding!!.debtListCellSubtitleTextView

    private val dayMonthTextView: TextView
        get() = binding!!.debtListCellDayMonth

    private val dayWeekTextView: TextView
        get() = binding!!.debtListCellDayWeek

    /**
     * Read only at tap time, so it can be set after setItem; while null, taps do nothing.
     */
    var actionCallback: (() -> Unit)? = null

    override fun setItem(item: DebtListItem) {
        dayMonthTextView.text = item.dayMonth
        dayWeekTextView.text = item.dayWeek
        titleTextView.text = item.title
        // Only the subtitle is rendered as HTML markup; the other fields are set as plain text.
        subTitleTextView.setHtmlText(item.subtitle)
        amountTextView.text = item.amount
    }

    private fun onClick() {
        actionCallback?.invoke()
    }
}
