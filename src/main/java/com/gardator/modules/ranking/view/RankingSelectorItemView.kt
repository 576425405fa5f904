/*
 * Shows one ranking item as an icon and a name, with a different text style and opacity level for
 * the selected item. A tap is passed back through a callback that receives the bound item. The
 * companion object is the factory the selector fragment uses to create these views from a layout.
 */
package com.gardator.modules.ranking.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.ranking.model.RankingItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setAlphaLevel

class RankingSelectorItemView : FrameLayout, ConfigurableView<RankingItem> {

    @BindView(R.id.iconView) lateinit var iconView: ImageView
    @BindView(R.id.nameLabel_7f0a0941) lateinit var nameLabel: TextView

    private var item: RankingItem? = null

    var onSelect: ((RankingItem) -> Unit)? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * The item is kept so that select can later pass the same object to onSelect.
     */
    override fun setItem(item: RankingItem) {
        this.item = item
        nameLabel.text = item.name
        nameLabel.applyTextAppearance(if (item.selected) {
            R.style.TextAppearance_5
        }
        else {
            R.style.TextAppearance_Body1
        })
        // Selected items get alpha level 1 and all other items get level 4, to match the bolder
        // text style chosen above.
        nameLabel.setAlphaLevel(if (item.selected) { 1 } else { 4 })
        iconView.setImageResource(item.icon)
    }

    @OnClick fun select() {
        // A tap that arrives before setItem has bound an item does nothing.
        val item = item ?: return
        onSelect?.invoke(item)
    }

    companion object: ConfigurableViewProvider<RankingItem, RankingSelectorItemView>(RankingSelectorItemView::class.java)
}
