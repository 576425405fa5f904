/*
 * Shows one group of match filter resource items as a titled section of selectable tags and passes
 * taps back to the owner. setItem writes the group's title, turns each item into a tag that
 * carries its selected flag, and hooks the tag collection's layout callback. Tapping a tag calls
 * onDidSelectItem with that tag's item. Both lateinit views must be set before setItem runs.
 */
package com.gardator.modules.match.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.gardator.R
import com.gardator.general.model.ItemGroup
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.tags.SelectableTagCollectionView
import com.synedor.components.tags.SelectableTagItem

class MatchFilterResourceSectionView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle), ConfigurableView<ItemGroup<MatchFilterResourceItem>> {

    @BindView(R.id.name_text_view)
    lateinit var nameTextView: TextView

    @BindView(R.id.tag_collection_view)
    lateinit var tagCollectionView : SelectableTagCollectionView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    /**
     * Read when a tag is tapped, not when tags are built, so it can be assigned after setItem;
     * while null, taps do nothing.
     */
    var onDidSelectItem : ((MatchFilterResourceItem) -> Unit)? = null

    override fun initialize() {
        super.initialize()
    }

    override fun setItem(item: ItemGroup<MatchFilterResourceItem>) {

        nameTextView.text = item.title
        // Replaces all tags on each call, keeping item order; an empty group gives no tags.
        tagCollectionView.tags = item.items.map { opt -> mapOptionToSelectableTagItem(opt) }
        // Re-layout the whole section whenever the tag collection changes its layout
        tagCollectionView.onLayoutCallback = {
            nameTextView.requestLayout()
            tagCollectionView.requestLayout()
            requestLayout()
        }
    }

    private fun mapOptionToSelectableTagItem(option: MatchFilterResourceItem) : SelectableTagItem{
        // The lambda captures this option, so each tag reports its own item. It does not change
        // option.selected itself.
        return SelectableTagItem(option.name, true, option.selected, {
            onDidSelectItem?.let { block -> block(option) }
        })
    }

    companion object : ConfigurableViewProvider<ItemGroup<MatchFilterResourceItem>, MatchFilterResourceSectionView>(MatchFilterResourceSectionView::class.java)
}
