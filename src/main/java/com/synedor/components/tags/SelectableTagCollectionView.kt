/*
 * Shows a list of selectable tags as chip cells arranged in wrapping rows. Setting tags discards
 * every child and inflates one cell per item, and each cell's click is wired to the item's
 * didSelect. onMeasure runs the row-wrapping pass to find the height. onLayout repeats the same
 * pass to place children at their measured sizes, so the two loops must stay identical.
 */
package com.synedor.components.tags

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.synedor.R
import com.synedor.extensions.dpToPxInt

class SelectableTagCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Any assignment rebuilds all cells from scratch, even one with an equal list.
     */
    var tags: List<SelectableTagItem> = emptyList()
        set(value) {
            field = value
            rebuildCells()
        }

    /**
     * The gap in pixels between neighbouring chips on a row and between rows; both are converted
     * from 16 dp once, at construction.
     */
    val minimumInteritemSpacing: Int = 16.dpToPxInt()
    val minimumLineSpacing: Int = 16.dpToPxInt()

    var onLayoutCallback: (() -> Unit)? = null

    /**
     * The layout editor preview shows three sample tags, with the second one selected and none
     * having a callback.
     */
    init {
        if (isInEditMode) {
            tags = listOf(
                SelectableTagItem("Option 1", selected = false, didSelect = null),
                SelectableTagItem("Option 2", selected = true, didSelect = null),
                SelectableTagItem("Option 3", selected = false, didSelect = null),
            )
        }
    }

    private fun rebuildCells() {
        removeAllViews()
        context?.let { context ->
            for (tag in tags) {
                val cellView = SelectableTagCollectionViewCell.createView(
                    tag,
                    R.layout.selectable_tag_collection_view_cell,
                    context
                )
                cellView.setOnClickListener {
                    onTagClick(tag, it)
                }
                addView(cellView)
            }
        }
    }

    private fun onTagClick(tag: SelectableTagItem, view: View) {
        // Does nothing when the tag has no callback.
        tag.didSelect?.let { it() }
    }

    // Flow layout: children are placed left to right and wrap onto a new line when the row is full.
    // A gone child is skipped and takes no space.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default measure takes the width from the spec, and that width becomes the row width;
        // the height it sets is replaced at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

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
                // Width is capped at the row's inner width, so a single chip never overflows its
                // row; height is left unconstrained.
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED)
                )

                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight

                // Spacing is added before the wrap test, so it counts toward the fit check. With
                // maxX 300, spacing 16 and chips 120, 120 and 40 wide, the second chip spans 136
                // to 256, and the third would end at 312 ≥ 300, so it wraps to minX.
                if (x != minX) {
                    x += minimumInteritemSpacing
                }

                // The first chip on a row never wraps, and a chip ending exactly at maxX also
                // wraps.
                if (x != minX && x + childWidth >= maxX) {
                    x = minX
                    y += lineHeight + minimumLineSpacing
                    lineHeight = 0
                }

                if (lineHeight < childHeight) {
                    lineHeight = childHeight
                }

                x += childWidth
            } else {
                continue
            }
        }

        // y began at paddingTop, so the result covers the top padding, all rows and the bottom
        // padding; with no visible children it is just the two paddings.
        val measuredHeight = y + lineHeight + paddingBottom
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    // A gone child is skipped and is not positioned.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val itemCount = childCount

        val minX = paddingLeft
        val minY = paddingTop
        val maxX = measuredWidth - paddingRight

        var x = minX
        var y = minY
        var lineHeight = 0

        for (i in 0 until itemCount) {
            val child = getChildAt(i)

            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight

                if (x != minX) {
                    x += minimumInteritemSpacing
                }

                if (x != minX && x + childWidth >= maxX) {
                    x = minX
                    y += lineHeight + minimumLineSpacing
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

        // Runs after a layout pass that changed this view's bounds, once all chips have their final
        // positions (a layout the callback itself requests leaves them as they are).
        val callback = onLayoutCallback
        if (callback != null && changed) {
            callback()
        }
    }
}
