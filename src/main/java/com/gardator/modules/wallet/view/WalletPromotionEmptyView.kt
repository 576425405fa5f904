/*
 * A FrameLayout that satisfies ConfigurableView for any item type and ignores the item. Its
 * companion object exposes it as a ConfigurableViewProvider.
 */
package com.gardator.modules.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class WalletPromotionEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<Any> {

    /**
     * Accepts any item and leaves the view unchanged.
     */
    override fun setItem(item: Any) {
    }

    companion object : ConfigurableViewProvider<Any, WalletPromotionEmptyView>(WalletPromotionEmptyView::class.java)
}
