/*
 * Shows one filter section as a name label above a row of selectable tags, one tag per option,
 * each carrying the option's name and its enabled and selected flags. Tapping a tag hands that
 * option to onDidSelectItem, which the owning screen assigns. Whenever the tag collection runs its
 * layout callback, the label, the tags and the cell are re-laid out so the cell's size follows the
 * tags.
 */
package com.gardator.modules.availability.view.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.gardator.modules.availability.model.filter.AvailabilityFilterSection
import com.gardator.modules.availability.model.filter.AvailabilityFilterSectionOption
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.tags.SelectableTagCollectionView
import com.synedor.components.tags.SelectableTagItem

class AvailabilityFilterSectionOptionCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ConfigurableView<AvailabilityFilterSection> {

    companion object : ConfigurableViewProvider<AvailabilityFilterSection, AvailabilityFilterSectionOptionCell>(AvailabilityFilterSectionOptionCell::class.java)

    /**
     * Receives the tapped option. It is read when a tag is tapped, not when the tag is built, so
     * it may be assigned before or after setItem. While it is null, taps do nothing.
     */
    var onDidSelectItem: ((AvailabilityFilterSectionOption) -> Unit)? = null

    @BindView(R.id.nameTextView)
    lateinit var nameTextView: TextView

    @BindView(R.id.tagCollectionView)
    lateinit var tagCollectionView: SelectableTagCollectionView

    override fun initialize() {
        super.initialize()
    }

    override fun setItem(item: AvailabilityFilterSection) {
        nameTextView.text = item.name
        tagCollectionView.tags = item.options.map { createTagItem(it) }
        // Each call replaces the earlier callback. The callback asks the cell and both children
        // for a new layout pass so the cell's height matches the tags.
        tagCollectionView.onLayoutCallback = {
            nameTextView.requestLayout()
            tagCollectionView.requestLayout()
            requestLayout()
        }
    }

    /**
     * The tag's click lambda captures this option, so each tag always reports the option it was
     * built from.
     */
    private fun createTagItem(availabilitySectionOption: AvailabilityFilterSectionOption) = SelectableTagItem(availabilitySectionOption.name, availabilitySectionOption.enabled, availabilitySectionOption.selected) {
        onDidSelectItem?.invoke(availabilitySectionOption)
    }
}
