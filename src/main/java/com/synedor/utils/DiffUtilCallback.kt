/*
 * DiffUtil callback that matches items by the key that identity returns, then compares matched
 * items with equals to detect content changes.
 */
package com.synedor.utils

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
    private val identity: (T) -> Any?
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Items with equal keys, including two null keys, count as the same item. With identity =
        // { it.id }, an edited item that keeps its id is reported as changed, not as removed and
        // added.
        return identity(oldItem) == identity(newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
