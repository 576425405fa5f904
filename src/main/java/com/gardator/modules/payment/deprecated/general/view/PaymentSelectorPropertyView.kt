/*
 * Shows one name and value pair in two labels, taking the pair's first element as the name and the
 * second as the value. It has no callbacks or other state, so each configure call fully replaces
 * what the row shows, and the companion provider pairs Pair<String, String> items with this view
 * class.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class PaymentSelectorPropertyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<Pair<String, String>> {

    /**
     * Both labels are lateinit, so configure throws if it runs before ButterKnife has bound them.
     */
    @BindView(R.id.payment_selector_property_name) lateinit var nameLabel: TextView
    @BindView(R.id.payment_selector_property_value) lateinit var valueLabel: TextView


    override fun onViewBound() {
        super.onViewBound()
    }


    /**
     * -------------------------------------------------------------------------
     * Configurable view delegate methods.
     * -------------------------------------------------------------------------
     */

    override fun configure(item: Pair<String, String>) {
        nameLabel.text = item.first
        valueLabel.text = item.second
    }


    /**
     * -------------------------------------------------------------------------
     * Companion.
     * -------------------------------------------------------------------------
     */

    companion object : ConfigurableViewProvider<Pair<String, String>, PaymentSelectorPropertyView>(PaymentSelectorPropertyView::class.java)
}
