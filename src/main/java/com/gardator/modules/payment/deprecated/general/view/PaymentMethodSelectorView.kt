/*
 * Row view that shows a PaymentMethodSelectorItem's icon and two texts and reports taps through
 * selectCallback. The companion object supplies instances through ConfigurableViewProvider.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodSelectorItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class PaymentMethodSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentMethodSelectorItem> {

    /**
     * Read at tap time, so it can be set after construction; when null, a tap does nothing.
     */
    var selectCallback: (() -> Unit)? = null

    @BindView(R.id.payment_method_icon) lateinit var icon: ImageView
    /**
     * Bound to the payment_method_description view, which configure fills with item.description.
     */
    @BindView(R.id.payment_method_description) lateinit var name: TextView
    /**
     * Bound to the payment_method_name view, which configure fills with item.name.
     */
    @BindView(R.id.payment_method_name) lateinit var description: TextView

    init {
        // Registered once in init, so the whole row is the tap target.
        setOnClickListener {
            selectCallback?.invoke()
        }
    }

    override fun configure(item: PaymentMethodSelectorItem) {
        icon.setImageResource(item.icon)
        name.text = item.description
        description.text = item.name
    }

    companion object : ConfigurableViewProvider<PaymentMethodSelectorItem, PaymentMethodSelectorView>(PaymentMethodSelectorView::class.java)
}
