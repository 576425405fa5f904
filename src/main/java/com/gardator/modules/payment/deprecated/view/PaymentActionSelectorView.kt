/*
 * Builds a selectable row for one payment action, with the layout chosen by the action's type. The
 * companion maps each type string to a layout and passes that layout, the item and the context to
 * the provider's three-argument viewFor. configure then fills in the name and description and
 * wires the clicks. Callers can set selectCallback before or after configure, because the
 * listeners read it on each click.
 */
package com.gardator.modules.payment.deprecated.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.gardator.R
import com.gardator.modules.payment.deprecated.model.PaymentActionItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class PaymentActionSelectorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentActionItem> {

    /**
     * When null, taps on the button and on the row do nothing.
     */
    var selectCallback: (() -> Unit)? = null

    override fun configure(item: PaymentActionItem) {

        // Each lookup is null-safe, so a layout that lacks one of these ids still configures.
        findViewById<TextView>(R.id.payment_selector_action_name)?.text = item.name

        findViewById<Button>(R.id.payment_selector_action_button).let {
            it?.setOnClickListener { selectCallback?.invoke() }
            it?.text = item.name
        }

        findViewById<TextView>(R.id.payment_selector_action_description)?.text = item.description


        // The whole row also fires selectCallback, so a tap outside the button selects the action
        // too.
        findViewById<View>(R.id.payment_selector_action)?.setOnClickListener {
            selectCallback?.invoke()
        }

    }

    companion object : ConfigurableViewProvider<PaymentActionItem, PaymentActionSelectorView>(PaymentActionSelectorView::class.java) {

        /**
         * Keys are compared with PaymentActionItem.type. Any other type has no layout, so viewFor
         * returns null.
         */
        val paymentActionViews = mapOf(
                Pair("QUICK_PAY", R.layout.payment_action_quick_pay_selector),
                Pair("WALLET", R.layout.payment_action_selector_wallet),
                Pair("MERCHANT_WALLET", R.layout.payment_action_selector_merchant_wallet))

        // Returns null when the action type has no layout
        fun viewFor(item: PaymentActionItem, withContext: Context): PaymentActionSelectorView? =
                paymentActionViews[item.type]?.let {
                    // it is the layout id found for item.type.
                    viewFor(item, it, withContext)
                }

    }
}
