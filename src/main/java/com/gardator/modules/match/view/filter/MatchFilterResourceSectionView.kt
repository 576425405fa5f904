/*
 * Shows one titled group of match filter resources as a row of selectable tags and reports taps
 * through onDidSelectItem. setItem fills the title and rebuilds the tags from the group's items,
 * and each tag's callback passes its item back out. The companion object registers this view as
 * the ConfigurableViewProvider for ItemGroup<MatchFilterResourceItem>.
 */
package com.gardator.modules.match.view.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.databinding.MatchFilterResourceSectionViewBinding
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.tags.SelectableTagCollectionView
import com.synedor.components.tags.SelectableTagItem

class MatchFilterResourceSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ConfigurableView<ItemGroup<MatchFilterResourceItem>> {

    /**
     * Bound to this view's own children the first time it is read, so the layout's children must
     * already be present by then.
     */
    private val binding by lazy {
        MatchFilterResourceSectionViewBinding.bind(this)
    }

    private val nameTextView: TextView
        get() = binding.nameTextView

    private val tagCollectionView: SelectableTagCollectionView
        get() = binding.tagCollectionView

    var onDidSelectItem: ((MatchFilterResourceItem) -> Unit)? = null

    override fun setItem(item: ItemGroup<MatchFilterResourceItem>) {
        nameTextView.text = item.title
        // Each call replaces the whole tag list and the layout callback. After the tags lay out,
        // the callback asks the title, the tag collection and this section to lay out again, so a
        // change in tag height reaches this section.
        tagCollectionView.tags = item.items.map(::mapOptionToSelectableTagItem)
        tagCollectionView.onLayoutCallback = {
            nameTextView.requestLayout()
            tagCollectionView.requestLayout()
            requestLayout()
        }
    }

    /**
     * The callback captures the option exactly as it was mapped, selected flag included, and does
     * nothing while onDidSelectItem is null.
     */
    private fun mapOptionToSelectableTagItem(option: MatchFilterResourceItem) =
        SelectableTagItem(
            option.name,
            true,
            option.selected,
            { onDidSelectItem?.invoke(option) }
        )

    companion object :
        ConfigurableViewProvider<ItemGroup<MatchFilterResourceItem>, MatchFilterResourceSectionView>(
            MatchFilterResourceSectionView::class.java)
}
