/*
 * Pairs a title with the list of items shown under it.
 */
package com.gardator.general.model

data class ItemGroup<Item>(
    val title: String,
    val items: List<Item>,
)
