/*
 * Pairs a cell class with an integer resource id, as a data class.
 */
package com.synedor.components.recyclerview.adapters

data class CellResource<Cell>(val cellClass: Class<Cell>, val cellResourceId: Int) {
    companion object
}
