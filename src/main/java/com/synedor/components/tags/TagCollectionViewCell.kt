/*
 * Cell for one plain tag. The companion provider creates it from a layout, and setItem shows the
 * string in the TextView with id tag_text.
 */
package com.synedor.components.tags

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class TagCollectionViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<String> {

    companion object : ConfigurableViewProvider<String, TagCollectionViewCell>(
        TagCollectionViewCell::class.java
    )

    /**
     * Only sets the text; any other state of the cell is left as it was.
     */
    override fun setItem(item: String) {
        findViewById<TextView>(R.id.tag_text).apply {
            text = item
        }
    }
}
