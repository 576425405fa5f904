/*
 * Placeholder view shown in the promotion list when there are no promotions. It accepts any item
 * and ignores it, and its companion provider lets callers create it from a layout.
 */
package com.gardator.modules.payment.products.wallet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class WalletPromotionEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<Any> {

    override fun setItem(item: Any) {
        // no-op
    }

    companion object : ConfigurableViewProvider<Any, WalletPromotionEmptyView>(WalletPromotionEmptyView::class.java)
}
