package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.TextView
import com.gardator.modules.payment.model.PaymentPromotionItem
import com.synedor.R
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView

/**
 * One selectable row per promotion. It shows the item, and taps are only passed on when the item
 * is enabled.
 */
internal class PaymentPromotionsPromotionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SelectableView<PaymentPromotionItem>(context, attrs, defStyleAttr) {

    companion object : ConfigurableViewProvider<PaymentPromotionItem, PaymentPromotionsPromotionView>(
        PaymentPromotionsPromotionView::class.java
    )

    var item: PaymentPromotionItem? = null

    /**
     * Taps on a disabled row, or before configure() has run, are dropped, so the presenter never
     * sees them.
     */
    override fun invokeSelectCallback() {
        if (item?.enabled == true) {
            super.invokeSelectCallback()
        }
    }

    override fun setItem(item: PaymentPromotionItem) {
        this.item = item

        alpha = com.synedor.utils.Context.getDimension(
            if (item.enabled) R.dimen.alpha_enabled else R.dimen.alpha_disabled
        )
        findViewById<TextView>(com.gardator.modules.payment.R.id.promotion_discount).text = item.discount
        findViewById<TextView>(com.gardator.modules.payment.R.id.promotion_name).text = item.name
        findViewById<TextView>(com.gardator.modules.payment.R.id.promotion_info).text = item.infoMessage
        // The radio shows checked only for an enabled, selected item. A disabled but selected item
        // still sets isSelected below.
        findViewById<RadioButton>(com.gardator.modules.payment.R.id.promotion_radio).isChecked =
            item.enabled && item.selected

        isSelected = item.selected
    }
}
