package com.gardator.common_utils.model

import com.gardator.foundation.extension.removeLast

/**
 * Map items to ItemGroup by title
 * Group the items by following the titleMapper function. Two items will be on the same group if they have the same title.
 *
 * Optionally, if itemMapper is specified, items will be mapped.
 */
inline fun <T> List<T>.groupByTitle(noinline itemMapper: ((T) -> Any?)? = null, crossinline titleMapper: (T) -> String): List<ItemGroup<Any>> =
    mutableListOf<ItemGroup<Any>>().let {
        // Items are visited in list order, so the groups come out in the order their titles first
        // appear.
        forEach { item ->
            val mappedItem = itemMapper?.invoke(item) ?: item
            // If itemMapper returns null, the original item is kept. Only a null item with a null
            // mapping is skipped.
            if (mappedItem != null) {
                val title = titleMapper(item)
                val lastGroup = it.lastOrNull()
                // Only adjacent items with the same title share a group. For example, titles A, A,
                // B, A give three groups, not two.
                if (lastGroup != null && lastGroup.title == title) {
                    // Groups are immutable, so the last group is replaced by a copy with the new
                    // item appended.
                    val newGroup = ItemGroup(title = title, items = lastGroup.items + listOf(mappedItem))
                    it.removeLast()
                    it.add(newGroup)
                } else {
                    it.add(ItemGroup(title = title, items = listOf(mappedItem)))
                }
            }
        }
        it
    }
