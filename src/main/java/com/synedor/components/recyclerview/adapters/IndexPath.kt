package com.synedor.components.recyclerview.adapters

/**
 * A row of a sectioned adapter: the section, and the item within it; row -1 is the section's own
 * header row.
 */
internal data class IndexPath(val section: Int, val row: Int) {
    val isHeader: Boolean
        get() = row < 0
}
