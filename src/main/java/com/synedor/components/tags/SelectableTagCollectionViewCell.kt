/*
 * Cell view for one selectable tag. The companion provider creates it from a layout, and setItem
 * configures the chip inside it with the item's name and selected style.
 */
package com.synedor.components.tags

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synedor.R
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class SelectableTagCollectionViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<SelectableTagItem> {

    /**
     * Supplies the createView that SelectableTagCollectionView calls with the cell layout.
     */
    companion object : ConfigurableViewProvider<SelectableTagItem, SelectableTagCollectionViewCell>(
        SelectableTagCollectionViewCell::class.java
    )

    // Only enabled tags forward the chip click to their selection callback.
    private fun invokeIfEnabled(tag: SelectableTagItem) {
        if (tag.enabled) tag.didSelect?.let { it() }
    }

    override fun setItem(item: SelectableTagItem) {
        // Selected items use the dark chip style and others the light one; chip presses go through
        // invokeIfEnabled, so disabled items ignore them.
        findViewById<GardatorChip>(R.id.selectable_tag_chip).configure(
            stringLiteral = item.name,
            style = if (item.selected) ChipStyle.dark else ChipStyle.light,
            icon = ChipIcon.none,
            onPressed = { invokeIfEnabled(item) }
        )
    }
}
