package com.synedor.components.gridview

import android.view.View

/**
 * Callbacks via adopter to get the cell to show in the grid
 */
interface GridViewDelegate {
    /**
     * Get the header cell in the specified index
     */
    fun getHeaderView(gridView: GridView, index: Int): View

    /**
     * Get the cell in the specified index
     */
    fun getCellView(gridView: GridView, index: CellIndex): View

    /**
     * Must return the number of columns in the grid
     */
    fun getColumnCount(gridView: GridView): Int

    /**
     * Must return the number of rows in the grid
     */
    fun getRowCount(gridView: GridView): Int
}
