/*
 * Selectable row that renders a PaymentMethodItem into an inflated child layout. setItem checks
 * the concrete item type and calls one of two binders. Both binders fill the same views and differ
 * only in whether the trailing icon is shown. The binding is created lazily from the first child
 * view on first access, so that child must exist before an item is bound. The fragment builds
 * instances through the companion's createView.
 */
package com.gardator.modules.payment.view

import com.synedor.extensions.setHidden
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.payment.databinding.UserPaymentMethodViewBinding
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView
import com.synedor.extensions.getChildViews
import com.synedor.extensions.isHidden
import com.synedor.extensions.setImageResourceOrClear

class PaymentMethodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SelectableView<PaymentMethodItem>(context, attrs, defStyleAttr) {

    companion object : ConfigurableViewProvider<PaymentMethodItem, PaymentMethodView>(
        PaymentMethodView::class.java
    )

    /**
     * amountText is hidden once, at bind time, so the amount stays hidden for every item this view
     * later shows.
     */
    private val binding: UserPaymentMethodViewBinding? by lazy {
        UserPaymentMethodViewBinding.bind(this.getChildViews()[0]).apply {
            amountText.visibility = View.GONE
        }
    }

    private var selectedItem: PaymentMethodItem? = null

    private fun getIconImageView() = binding?.chevronImage

    private fun getNameLabel() = binding?.subtitleText

    private fun getDescriptionLabel() = binding?.titleText

    private fun getRightIconImageView() = binding?.logoImage

    private fun bindActionItem(item: PaymentMethodActionItem) {
        getIconImageView()?.setImageResourceOrClear(item.icon)
        getNameLabel()?.text = item.name
        // Description visibility follows nullability: a null description hides the label instead
        // of showing empty text.
        getDescriptionLabel()?.setHidden(item.description == null)
        getDescriptionLabel()?.text = item.description
        getRightIconImageView()?.setHidden(false)
        getRightIconImageView()?.setImageResourceOrClear(item.actionIcon)
    }

    private fun bindOptionItem(item: PaymentMethodOptionItem) {
        getIconImageView()?.setImageResourceOrClear(item.icon)
        getNameLabel()?.text = item.name
        getDescriptionLabel()?.setHidden(item.description == null)
        getDescriptionLabel()?.text = item.description
        getRightIconImageView()?.setHidden(true)
    }

    override fun setItem(item: PaymentMethodItem) {
        this.selectedItem = item

        val optionItem = item as? PaymentMethodOptionItem
        val actionItem = item as? PaymentMethodActionItem

        // Option items win; an item of neither type binds nothing but is still stored as
        // selectedItem.
        optionItem?.let {
            bindOptionItem(optionItem)
        } ?: actionItem?.let {
            bindActionItem(actionItem)
        }
    }
}
