/*
 * Sets horizontal spacing for the items of a selection list according to a SelectionDisplayMode.
 * In scroll mode, only the list's first and last items get outer edge padding. In fixed mode,
 * every item gets equal side margins so that the given number of slots shares the screen width.
 * displayMode is a var, so it can be switched after construction.
 */
package com.gardator.modules.contact.view

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synedor.extensions.dpToPxInt

class SelectionListItemDecoration(var displayMode: SelectionDisplayMode)
    : RecyclerView.ItemDecoration() {

    private val edgePadding: Int = 8.dpToPxInt()
    private val itemWidth: Int = 72.dpToPxInt()
    /**
     * Read lazily from system display metrics on first fixed-mode use, then kept for the
     * decoration's lifetime.
     */
    private val screenWidth: Int by lazy {
        readScreenWidth()
    }

    // Internal

    private fun readScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Factor in the configuration's parameters

        when (val displayMode = displayMode) {
            is SelectionDisplayMode.scroll -> {
                // Only the item at position 0 and the one at state.itemCount - 1 get edge padding.
                val position = parent.getChildAdapterPosition(view)
                outRect.set(
                        if (position == 0) edgePadding else 0,
                        0,
                        if (position == state.itemCount - 1) edgePadding else 0,
                        0)
            }
            is SelectionDisplayMode.fixed -> {
                // Centres each item in its slot; e.g. 1080 px width, 4 slots, 216 px item: (270 -
                // 216) / 2 = 27 px each side.
                val margin = (screenWidth / displayMode.slots - itemWidth) / 2
                outRect.set(
                        margin,
                        0,
                        margin,
                        0)
            }
        }
    }
}
