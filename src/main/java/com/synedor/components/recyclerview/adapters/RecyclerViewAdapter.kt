/*
 * Turns the sectioned adapter into a flat list: setting items stores them as one untitled section
 * with sticky headers off, and reading items with no section gives an empty list.
 */
package com.synedor.components.recyclerview.adapters

import com.synedor.components.recyclerview.cells.RecyclerViewCell

open class RecyclerViewAdapter<T, Cell: RecyclerViewCell<T>>(
    cellClass: Class<Cell>,
    private val cellResourceId: Int
) : SectionRecyclerViewAdapter<T, Cell>(cellClass, cellResourceId) {

    init {
        stickyHeaders = false
    }

    open var items: List<T>
        get() = sections.firstOrNull()?.items ?: listOf()
        set(newValue) {
            sections = listOf(SectionData(title = null, items = newValue))
        }
}
