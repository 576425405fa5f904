/*
 * Shows one extra in a recycler list with its icon, texts, an optional warning and a count with
 * minus and plus buttons. setItem fills the views and the count bounds, and updateButtons enables
 * each button against those bounds using the number shown in the count text. Button clicks do not
 * change the count themselves. They hand the current item to the listeners registered by the
 * owner, then redraw the count and buttons from the item's amount.
 */
package com.gardator.modules.payment.view

import com.synedor.extensions.setHidden
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.payment.databinding.PaymentExtrasExtraCellBinding
import com.gardator.modules.payment.model.ExtraItemModel
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.isHidden
import com.synedor.extensions.setImageResourceOrClear

class PaymentExtrasExtraCell(view: View) : RecyclerViewCell<ExtraItemModel>(view) {
    /**
     * The binding of the UI.
     */
    private var binding: PaymentExtrasExtraCellBinding? = null
    private var minCount = 0
    private var maxCount = 0
    private val itemView = view
    private var onAddListener: ((ExtraItemModel?) -> Unit)? = null
    private var onRemoveListener: ((ExtraItemModel?) -> Unit)? = null

    init {
        setBinding(PaymentExtrasExtraCellBinding.bind(view))
    }

    override fun setItem(item: ExtraItemModel) {
        this.currentItem = item

        iconView?.setImageResourceOrClear(item.icon)
        titleView?.text = item.title
        subtitleView?.text = item.price
        priceView?.text = item.priceComment

        // The warning view is hidden exactly when the item has no warning.
        noteView?.setHidden(item.warning == null)
        noteView?.text = item.warning

        updateCountText()

        // Missing bounds fall back to 0 and Int.MAX_VALUE. Both must be set before updateButtons
        // compares against them, e.g. amount 2, min 0, max 2 enables minus and disables plus.
        minCount = item.minAmount ?: 0
        maxCount = item.maxAmount ?: Int.MAX_VALUE

        updateButtons()
    }

    private val iconView: ImageView?
        get() = binding?.iconImage

    private val priceView: TextView?
        get() = binding?.quantityText

    private val subtitleView: TextView?
        get() = binding?.priceText

    private val titleView: TextView?
        get() = binding?.descriptionText

    private val noteView: TextView?
        get() = binding?.totalText

    private val countText: TextView?
        get() = binding?.nameText

    private val minusButton: ImageButton?
        get() = binding?.removeButton

    private val plusButton: ImageButton?
        get() = binding?.editButton

    private fun updateCountText() {
        countText?.text = (currentItem?.amount ?: 0).toString()
    }

    private fun updateButtons() {
        // Reads back the count written by updateCountText, so that call must run first; text that
        // does not parse as a number counts as 0.
        val currentCount = countText?.text.toString().toIntOrNull() ?: 0

        // Each button's enabled flag and drawable follow the same comparison, so the icon always
        // matches whether the button can act.
        minusButton?.isEnabled = currentCount > minCount
        minusButton?.setImageResource(
            if (currentCount > minCount) {
                R.drawable.y3
            } else {
                R.drawable.z3
            }
        )

        plusButton?.isEnabled = currentCount < maxCount
        plusButton?.setImageResource(
            if (currentCount < maxCount) {
                R.drawable.A3
            } else {
                R.drawable.B3
            }
        )
    }

    private fun setBinding(newValue: PaymentExtrasExtraCellBinding?) {
        if (newValue == null) return
        binding = newValue
        binding?.removeButton?.setOnClickListener { onMinusClick() }
        binding?.editButton?.setOnClickListener { onPlusClick() }
    }

    fun setOnAddListener(onAddListener: (ExtraItemModel?) -> Unit) {
        this.onAddListener = onAddListener
    }

    fun setOnRemoveListener(onRemoveListener: (ExtraItemModel?) -> Unit) {
        this.onRemoveListener = onRemoveListener
    }

    private fun onMinusClick() {
        decrement()
    }

    private fun onPlusClick() {
        increment()
    }

    private fun increment() {
        changeCount(true)
    }

    private fun decrement() {
        changeCount(false)
    }

    private fun changeCount(add: Boolean) {
        val amount = currentItem?.amount

        // With no listener registered, a click only refreshes the views.
        if (add) {
            onAddListener?.invoke(currentItem)
        } else {
            onRemoveListener?.invoke(currentItem)
        }

        // The shown count changes only if the listener, or what it calls, has changed
        // currentItem's amount before this point.
        updateCountText()
        updateButtons()
    }
}
