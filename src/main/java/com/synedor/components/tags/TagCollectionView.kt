/*
 * Shows plain string tags in wrapping rows, and rebuilds one text cell per string whenever tags is
 * set. Unlike the selectable variant, it has no onMeasure override: onLayout measures each child,
 * places it, and then writes the total height into the view's layout params.
 */
package com.synedor.components.tags

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.synedor.R
import com.synedor.extensions.dpToPxInt

class TagCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var tags: List<String> = emptyList()
        set(value) {
            field = value
            rebuildCells()
        }

    /**
     * Spacing values are in dp and are converted to pixels each time onLayout uses them.
     */
    val minimumInteritemSpacing = 8
    val minimumLineSpacing = 8

    private fun rebuildCells() {
        removeAllViews()
        context?.let { context ->
            for (tag in tags) {
                val cellView = TagCollectionViewCell.createView(tag, R.layout.tag_collection_view_cell, context)
                addView(cellView)
            }
        }
    }

    // Measures and places children in wrapping rows, then sizes the view's height to fit them.
    // A gone child is skipped and takes no space.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val itemCount = childCount

        val minX = paddingLeft
        val minY = paddingTop
        val maxX = measuredWidth - paddingRight
        val maxY = measuredHeight - paddingBottom
        val width = maxX - minX
        val height = maxY - minY

        var x = minX
        var y = minY
        var lineHeight = 0

        for (i in 0 until itemCount) {
            val child = getChildAt(i)

            if (child.visibility != View.GONE) {
                // The width cap keeps every cell within the row; height is unconstrained.
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED)
                )

                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight

                if (x != minX) {
                    x += minimumInteritemSpacing.dpToPxInt()
                }

                // A cell that would end at or past maxX moves to a new row unless it is the first
                // on its row. With maxX 200, spacing of 8 px and cells 90 and 100 wide, the second
                // cell would end at 198 and stays on the row.
                if (x != minX && x + childWidth >= maxX) {
                    x = minX
                    y += lineHeight + minimumLineSpacing.dpToPxInt()
                    lineHeight = 0
                }

                child.layout(x, y, x + childWidth, y + childHeight)

                if (lineHeight < childHeight) {
                    lineHeight = childHeight
                }

                x += childWidth
            } else {
                continue
            }
        }

        val measuredHeight = y + lineHeight + paddingBottom
        // Layout params must already be set; the height includes the top and bottom padding.
        layoutParams.height = measuredHeight
    }
}
