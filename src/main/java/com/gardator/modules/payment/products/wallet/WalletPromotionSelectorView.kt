package com.gardator.modules.payment.products.wallet

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.TextView
import com.synedor.R
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView

class WalletPromotionSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectableView<WalletPromotionItem>(context, attrs, defStyleAttr) {

    var item: WalletPromotionItem? = null

    /**
     * Taps on disabled or not yet configured rows are dropped, so the select callback never fires
     * for them.
     */
    override fun invokeSelectCallback() {
        val enabled = this.item?.enabled ?: false
        if (!enabled) {
            return
        }
        super.invokeSelectCallback()
    }

    override fun setItem(item: WalletPromotionItem) {
        this.item = item

        // Disabled rows are drawn faded. Both alpha values come from dimension resources.
        alpha = com.synedor.utils.Context.getDimension(
            if (item.enabled) {
                // enabled view
                R.dimen.a
            } else {
                // disabled view
                R.dimen.d
            }
        )

        findViewById<TextView>(com.gardator.modules.payment.R.id.k4).text = item.iconText
        findViewById<TextView>(com.gardator.modules.payment.R.id.l4).text = item.name
        findViewById<TextView>(com.gardator.modules.payment.R.id.j4).text = item.description
        // A disabled row never shows a checked radio, even when selected.
        findViewById<RadioButton>(com.gardator.modules.payment.R.id.m4).isChecked = item.enabled && item.selected
        // The view's selected state follows selected whether or not the row is enabled.
        isSelected = item.selected
    }

    companion object : ConfigurableViewProvider<WalletPromotionItem, WalletPromotionSelectorView>(WalletPromotionSelectorView::class.java)
}
