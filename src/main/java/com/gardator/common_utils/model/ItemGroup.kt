package com.gardator.common_utils.model

/**
 * Model grouping content with a title.
 */
data class ItemGroup<Item>(
    val title: String,
    val items: List<Item>
)
