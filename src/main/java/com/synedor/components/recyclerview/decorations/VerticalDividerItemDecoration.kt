/*
 * Draws a divider between list rows using a drawable from app resources, and gives the last
 * adapter item no divider space. The drawable replaces the base class default only when the lookup
 * returns non-null.
 */
package com.synedor.components.recyclerview.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.synedor.R

class VerticalDividerItemDecoration(private val context: Context) : DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {
    init {
                com.synedor.utils.Context.getDrawableCompat(R.drawable.X9)?.let {
            setDrawable(it)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Uses the adapter position rather than the child index, so the check follows the data's
        // last item however the views are recycled.
        val position = parent.getChildAdapterPosition(view)

        // hide the divider for the last child
        if (position == state.itemCount - 1) {
            // An empty rect means zero offset, so no room is reserved for a divider under the
            // final row.
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
