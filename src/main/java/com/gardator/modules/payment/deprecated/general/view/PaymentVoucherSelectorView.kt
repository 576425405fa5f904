/*
 * Shows one voucher as a selectable row with name, discount text, info message, a radio button and
 * a fade overlay. It uses no ButterKnife fields: configure looks each child up by id on every call
 * and copies the PaymentVoucherItem's fields into it, mirroring selected into both the radio
 * button and the row's own selected state.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.gardator.R
import com.gardator.modules.payment.deprecated.model.PaymentVoucherItem
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView
import com.synedor.extensions.setHidden

class PaymentVoucherSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SelectableView<PaymentVoucherItem>(context, attrs, defStyleAttr) {

    /**
     * -------------------------------------------------------------------------
     * Configurable view delegate methods.
     * -------------------------------------------------------------------------
     */

    override fun configure(item: PaymentVoucherItem) {
        // findViewById returns null if the layout lacks the id, and the property write that
        // follows then throws.
        val nameView = findViewById<TextView>(R.id.voucher_name)
        nameView.text = item.name
        val priceView = findViewById<TextView>(R.id.voucher_price)
        priceView.text = item.discount
        val button = findViewById<RadioButton>(R.id.voucher_radio_button)
        button.isChecked = item.selected
        isSelected = item.selected
        val infoView = findViewById<TextView>(R.id.voucher_info_text_view)
        infoView.text = item.infoMessage
        val fadeView = findViewById<View>(R.id.voucher_fade_view)
        // The fade view is hidden when item.enabled is true, so it covers only disabled vouchers.
        fadeView.setHidden(item.enabled)
    }

    /**
     * -------------------------------------------------------------------------
     * Companion.
     * -------------------------------------------------------------------------
     */

    companion object : ConfigurableViewProvider<PaymentVoucherItem,
            PaymentVoucherSelectorView>(PaymentVoucherSelectorView::class.java)
}
