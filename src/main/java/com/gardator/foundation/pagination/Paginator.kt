package com.gardator.foundation.pagination

import com.gardator.foundation.promise.Promise

/**
 * Paginator is an object that traverses additional pages returned by API's
 * and makes them available as a unified group of items.
 */
abstract class Paginator<Item> {

    /** If a page of items is being loaded */
    open val isLoading: Boolean get() = false

    /** Current page number, zero means no pages have been loaded */
    var pageNumber = 0
        /**
         * Only subclasses advance or trim the page count; callers only read it.
         */
        protected set

    /** A list of already loaded items */
    var items: List<Item> = listOf()
        protected set

    /** Defines if more pages can be loaded */
    open val canLoadMore: Boolean get() = true

    /**
     * Loads the current page or more of items and returns them through a promise
     */
    abstract fun loadNextPage(): Promise<List<Item>>

    /**
     * Loads from the beginning and up to the current page or more of items and returns them through a promise
     */
    abstract fun reloadPages(): Promise<List<Item>>

    /** Loads the next page when nothing has been loaded and a load is forced, otherwise reloads the loaded pages */
    fun load(forceLoad: Boolean): Promise<List<Item>> {
        // In the shown subclasses reloadPages resolves empty while pageNumber is zero, so an
        // unloaded paginator fetches its first page only when forceLoad is set.
        return if (pageNumber == 0 && forceLoad)
            loadNextPage()
        else
            reloadPages()
    }

    /** Resets the pages by discarding all the loaded items */
    fun reset() = trimPages(0)

    /**
     * Trims the number of pages and items
     */
    abstract fun trimPages(keepPages: Int)
}
