package com.gardator.foundation.pagination

/**
 * We use this class to carry around the status of a paginator inside a paginator aggregate
 */
internal class PaginatorStatus<Item>(val paginator: Paginator<Item>) {

    /** The up to date index of an item in the paginator items */
    var itemIndex: Int = 0

    /** The current item for the itemIndex */
    val currentItem: Item?
        get() = if (itemIndex >= paginator.items.size) null else paginator.items[itemIndex]
}
