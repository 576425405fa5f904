package com.synedor.components.gridview

/**
 * The position of a cell in a GridView.
 */
data class CellIndex(val row: Int, val column: Int)
