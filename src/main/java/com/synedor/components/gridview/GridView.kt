/*
 * A vertical LinearLayout that rebuilds its whole content from a GridViewDelegate: one header row
 * of delegate views, then a TableLayout of rows by columns cells. Setting the delegate or calling
 * scheduleRefresh posts refreshGrid to the main looper. refreshGrid clears the cell map and all
 * child views, asks the delegate for column and row counts, then adds the header and the table.
 * Each cell is recorded in cells by its CellIndex. Separator, size and weight properties are only
 * read during a rebuild, so changes to them show after the next refresh.
 */
package com.synedor.components.gridview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import androidx.annotation.Dimension
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.synedor.R

/**
 * Grid container
 */
class GridView
@JvmOverloads
constructor(
    context: Context,
    attrs:
    AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var _cells: MutableMap<CellIndex, View> = mutableMapOf()
    /** Holds the cell views by the index in the grid */
    var cells: MutableMap<CellIndex, View>
        private set(v) {
            _cells = v
        }
        get() = _cells

    /** Provides views to make the cells and header rows */
    var delegate: GridViewDelegate? = null
        set(value) {
            field = value

            // After the delegate is set up we can redraw the grid
            scheduleRefresh()
        }

    // Dimension resource used as top padding for every cell below the first row; it is resolved to
    // pixels on each rebuild.
    @DimenRes
    var rowSpace: Int? = null

    @Dimension
    var minCellHeight: Int? = null

    @Dimension
    var minCellWidth: Int? = null

    // Drawable resource for the table background; null leaves the table without a background.
    @DrawableRes
    var gridBackground:Int? = R.drawable.O9

    var showVerticalSeparators = true

    var showHorizontalSeparators = true

    /** Add non-uniform width to the first column */
    var widthFirstColMultiplier = 1.0f

    // When false, onInterceptTouchEvent takes every touch event, so child cells receive none.
    var userInteractionEnabled = true

    init {
        orientation = VERTICAL
    }

    @SuppressLint("WrongConstant")
    private fun buildGrid(cols: Int, rows: Int) {
        // A zero or negative count adds no table, so only the header, if any, is shown.
        if (cols <= 0 || rows <= 0) {
            return
        }

        val tableLayout = TableLayout(this.context)
        tableLayout.background = gridBackground?.let { ContextCompat.getDrawable(this.context, it)}
        tableLayout.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.D2)
        if (showHorizontalSeparators)
            tableLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tableLayout.isStretchAllColumns = true

        // Without a delegate the prepared table is dropped and nothing is added.
        val gridDelegate = delegate ?: return

        for (row in 0 until rows) {
            val tableRow = TableRow(this.context)
            tableRow.layoutParams =
                TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
            tableRow.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.D2)
            if (showVerticalSeparators)
                tableRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

            for (col in 0 until cols) {
                val index = CellIndex(row, col)
                // A view can have only one parent, so a cell the delegate reuses is detached from
                // its old row before being added again.
                val cell = gridDelegate.getCellView(this, index)

                (cell.parent as? ViewGroup)?.removeView(cell)
                cells[index] = cell

                // Zero width with a weight splits the row by weights, e.g. 3 columns with
                // multiplier 2 get 2:1:1, so the first column takes half the width.
                cell.layoutParams =
                    TableRow.LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT,
                        if (col == 0) widthFirstColMultiplier else 1f
                    )

                minCellHeight?.let { cell.minimumHeight = it }
                minCellWidth?.let { cell.minimumWidth = it }

                if (row > 0) {
                    rowSpace?.let {
                        // This replaces the cell's own padding, setting left, right and bottom to
                        // 0.
                        cell.setPadding(0, resources.getDimensionPixelOffset(it), 0, 0)
                    }
                }
                tableRow.addView(cell)
            }
            tableLayout.addView(tableRow)
        }
        addView(tableLayout)
    }

    // Header cells use the same weights as the grid cells, so their widths follow the same
    // proportions.
    private fun addHeaderRow(cols: Int) {
        val gridDelegate = delegate ?: return
        val context = this.context ?: return
        if (cols <= 0) {
            return
        }
        val headerLayout = LinearLayout(context)

        for (col in 0 until cols) {
            val cell = gridDelegate.getHeaderView(this, col)
            cell.layoutParams =
                TableRow.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    if (col == 0) widthFirstColMultiplier else 1f
                )
            headerLayout.addView(cell)
        }

        addView(headerLayout)
    }

    /**
     * Refreshes the views on the screen
     */
    private fun GridView.refreshGrid() {
        cells = mutableMapOf()

        clearAnimation()
        removeAllViews()

        val columnCount = delegate?.getColumnCount(this)
        val rowCount = delegate?.getRowCount(this)
        val context = this.context
        // A missing delegate yields null counts, which leaves the grid empty after the clear
        // above.
        if (columnCount == null || rowCount == null || context == null) {
            return
        }

        addHeaderRow(columnCount)
        buildGrid(columnCount, rowCount)
    }

    /**
     * Packs the view refresh into an block to the end of the main thread queue. Thus it will be executed after
     * all elements outside of this call were processed.
     */
    fun scheduleRefresh() {
        // Each call posts its own refresh, so several calls rebuild the grid several times.
        Handler(Looper.getMainLooper()).post { refreshGrid() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!userInteractionEnabled) return true

        return super.onInterceptTouchEvent(ev)
    }
}
