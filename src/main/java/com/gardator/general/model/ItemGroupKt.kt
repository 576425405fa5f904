/*
 * Groups a list by title in one pass, keeping input order; only neighbouring items with equal
 * titles share a group.
 */
@file:JvmName("ItemGroupKt")

package com.gardator.general.model

import com.gardator.foundation.extension.removeLast

fun <T, R> List<T>.mapInGroups(
    itemMapper: ((T) -> R)? = null,
    titleMapper: (T) -> String,
): List<ItemGroup<R>> {
    val orderedGroups = mutableListOf<ItemGroup<R>>()
    forEach { item ->
        (itemMapper?.invoke(item) ?: item as? R)?.let { mapItem ->
            val title = titleMapper(item)
            val lastItemGroup = orderedGroups.lastOrNull()

            // Titles A, A, B, A give groups A(2), B(1), A(1).
            if (lastItemGroup?.title == title) {
                val newItems = lastItemGroup.items + mapItem
                orderedGroups.removeLast()
                orderedGroups.add(ItemGroup(title, newItems))
            } else {
                val newItems = listOf(mapItem)
                orderedGroups.add(ItemGroup(title, newItems))
            }
        }
    }
    return orderedGroups
}
