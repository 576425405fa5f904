/*
 * Hooks through which a cell reacts to being attached and detached.
 */
package com.synedor.components.recyclerview.cells

interface RecyclerViewCellAttachable {
    fun onAttached()
    fun onDetached()
}
