package com.gardator.modules.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.TextView

import com.gardator.R
import com.gardator.modules.wallet.model.WalletPromotionItem
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView

class WalletPromotionSelectorView @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0): SelectableView<WalletPromotionItem>(context, attrs, defStyleAttr) {

    var item: WalletPromotionItem? = null

    //region ConfigurableView implementation
    override fun setItem(item: WalletPromotionItem) {
        this.item = item
        // Disabled promotions are drawn faded with the level 4 alpha, but they are still added and
        // shown.
        alpha = if (item.enabled) {
            com.synedor.utils.Context.getDimension(R.dimen.alpha_level_1)
        } else {
            com.synedor.utils.Context.getDimension(R.dimen.alpha_level_4)
        }
        findViewById<TextView>(R.id.wallet_promotion_selector_icon_textView).text = item.iconText
        findViewById<TextView>(R.id.wallet_promotion_selector_name_textView).text = item.name
        findViewById<TextView>(R.id.wallet_promotion_selector_description_textView).text = item.description
        // A disabled item never shows a checked radio, even if it is flagged selected.
        findViewById<RadioButton>(R.id.wallet_promotion_selector_radio_button).isChecked = item.enabled
                && item.selected
        // The selected state follows the selected flag only, whether or not the item is enabled.
        isSelected = item.selected
    }

    override fun invokeSelectCallback() {
        // Taps do nothing before configure has run or while the item is disabled.
        if (item?.enabled == true) {
            super.invokeSelectCallback()
        }
    }

    companion object : ConfigurableViewProvider<WalletPromotionItem, WalletPromotionSelectorView>(WalletPromotionSelectorView::class.java)
    //endregion
}
