/*
 * Shows time slots in a grid whose column count follows the view's width. The layout manager,
 * RecyclerView and adapter are created lazily by companion extension functions. The first use of
 * the adapter builds the RecyclerView, which takes the layout manager and adds itself as the only
 * child. setItems passes the list to the adapter, and every measure pass resets the span count.
 */
package com.synedor.components.time

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synedor.R
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.dpToPxInt

class GardatorTimeGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with 5 columns, which the first onMeasure replaces.
     */
    private val layout: GridLayoutManager by lazy { createLayoutManager(context) }
    private val recyclerView: RecyclerView by lazy { createRecyclerView(context) }
    private val adapter: RecyclerViewAdapter<GardatorTimeGridViewItem, GardatorTimeGridViewCell> by lazy { createAdapter() }

    /**
     * In the preview, setItems triggers the whole lazy chain and shows two sample slots.
     */
    init {
        if (isInEditMode) {
            setItems(listOf(
                GardatorTimeGridViewItem(time = "09:00", selected = false, onSelect = null),
                GardatorTimeGridViewItem(time = "10:00", selected = false, onSelect = null)
            ))
        }
    }

	/**
	 * Until this runs, the RecyclerView has not been created or added as a child.
	 */
	fun setItems(items: List<GardatorTimeGridViewItem>) {
		adapter.items = items
	}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Falls back to the spec's size when the measured width is still 0.
        val availableWidth = if (measuredWidth > 0) measuredWidth else View.MeasureSpec.getSize(widthMeasureSpec)
        // For example, 360dp gives 360/64 = 5 columns by integer division, and 50dp gives 0, which
        // is raised to 1.
        layout.spanCount = calculateColumnCount(width = availableWidth)
    }

    // One column per 64dp of width, never fewer than one
    private fun calculateColumnCount(width: Int): Int = (width / 64.dpToPxInt()).coerceAtLeast(1)

	companion object {
		private fun createLayoutManager(context: Context): GridLayoutManager = GridLayoutManager(context, 5)

		// Written as an extension so it can read layout and call addView on the grid view. Nested
		// scrolling is turned off for the list.
		private fun GardatorTimeGridView.createRecyclerView(context: Context): RecyclerView {
			val view = RecyclerView(context)
			view.layoutManager = layout
			view.isNestedScrollingEnabled = false
			addView(view)
			return view
		}

		// Assigning recyclerView inside also forces the RecyclerView, and with it the layout
		// manager, to be created before the adapter is returned.
		private fun GardatorTimeGridView.createAdapter(): RecyclerViewAdapter<GardatorTimeGridViewItem, GardatorTimeGridViewCell> {
			return RecyclerViewAdapter<GardatorTimeGridViewItem, GardatorTimeGridViewCell>(cellClass = GardatorTimeGridViewCell::class.java, cellResourceId = R.layout.time_grid_cell)
				.also { it.recyclerView = recyclerView }
		}
	}
}
