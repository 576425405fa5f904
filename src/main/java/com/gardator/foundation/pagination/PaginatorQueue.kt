package com.gardator.foundation.pagination

import com.gardator.foundation.extension.replaceRange
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.promise.Promise
import java.util.Date

/**
 * A queue of subsequent data records
 */
class PaginatorQueue<Item>(

        /** Size of each page */
        val pageSize: Int,

        /** Load handler  */
        private val loadHandler: (pageNumber: Int, pageSize: Int, loadReference: Date, previousItems: List<Item>?) -> Promise<List<Item>>) : Paginator<Item>() {

    /** Convenience constructor */
    constructor(pageSize: Int, loadHandler: (pageNumber: Int, pageSize: Int, previousItems: List<Item>?) -> Promise<List<Item>>) :
            this(pageSize, { pageNumber, pageSize, date, previousItems -> loadHandler(pageNumber, pageSize, previousItems) })

    /** Convenience constructor */
    constructor(pageSize: Int, loadHandler: (pageNumber: Int, pageSize: Int) -> Promise<List<Item>>) :
            this(pageSize, { pageNumber, pageSize, date, previousItems -> loadHandler(pageNumber, pageSize) })

    /** What is the last load date that requested the data and is waiting to be updated */
    private var loadReference: Date? = null

    /** Promise to keep track of the ongoing load request */
    private var pendingPromise: Promise<List<Item>>? = null

    /** A flag that determines if the paginator has exhausted all the data that can be loaded */
    private var hasMore: Boolean = true

    /** Checks if more pages can be loaded */
    override val canLoadMore: Boolean
        get() = this.hasMore

    /** Checks if there's a load request in progress */
    override val isLoading: Boolean
        get() = this.pendingPromise != null

    /** Loads additional pages */
    override fun loadNextPage(): Promise<List<Item>> {

        // If we're already loading a page, don't fetch again until resolution
        this.pendingPromise?.let { return it }

        // Creates a resolution date
        if (this.loadReference == null || this.pageNumber == 0)
            // A new load session starts on the first page; later pages reuse its date so their
            // results are still accepted.
            this.loadReference = Date()

        // The present page number to be loaded
        val presentPageNumber = this.pageNumber

        // Calls the request handler with current parameters and a date reference to fetch additional pages
        val date = this.loadReference ?: Date()
        // Results are kept only if no reload changed loadReference meanwhile. A page shorter than
        // pageSize ends paging, e.g. 12 of 20 sets hasMore false.
        val promise = this.loadHandler(presentPageNumber, pageSize, date, null).onFulfilled { result ->

            // Appends only if we're still on the same loading session
            if (date == this.loadReference) {

                // Adds fetched data
                this.items += result

                // Advances one more number
                this.pageNumber += 1

                // Checks if it has loaded enough els
                this.hasMore = result.size >= this.pageSize
            }

        }.always {

            // Release loading resource if we're still on the same session
            if (date == this.loadReference)
                this.pendingPromise = null
        }

        // Stores promise to control not overloading requests to the API
        if (!promise.isSettled)
            // Kept only while unsettled, so repeated calls share one request instead of fetching
            // the same page twice.
            this.pendingPromise = promise

        // Returns the result
        return promise
    }

    /** Reloads all the pages loaded so far */
    override fun reloadPages(): Promise<List<Item>> {

        // No need to load if no pages have been fetched
        if (this.pageNumber <= 0)
            // Nothing is loaded yet, so this resolves empty without calling the handler.
            return Promise(listOf<Item>())

        // Creates a resolution date
        val date = Date()
        // A new session date makes any in-flight next-page result stale. All loaded pages come
        // back in one request from page 0, e.g. 3 pages of 20 ask for 60 items; hasMore stays true
        // only if all 60 arrive.
        this.loadReference = date
        this.pendingPromise = null

        // The amount of data already loaded, which is needed for assembling the data again
        val previousItemCount = this.items.size

        // The number of items to be loaded
        val itemsToBeLoaded = this.pageNumber * pageSize

        // Calls the request handler from the start for all the items loaded so far
        return this.loadHandler(0, itemsToBeLoaded, date, this.items).onFulfilled { result ->

            // Appends only if we're still on the same loading session
            if (date == this.loadReference) {

                // Replaces loaded data
                this.items = this.items.replaceRange(0, previousItemCount, result)

                // Calculates the new page number
                this.pageNumber = Math.max(1, Math.ceil(this.items.size.toDouble() / pageSize).toInt())

                // Checks if it has loaded enough els
                this.hasMore = result.size >= itemsToBeLoaded
            }
        }
    }

    /**
     * Trims the number of pages and items
     */
    override fun trimPages(keepPages: Int) {

        // How many items are actually needed for all the pages
        val keepItems = this.pageSize * keepPages
        // Zero or negative keepPages clears everything.
        if (keepItems > 0) {

            // If it actually needs to trim some pages
            if (keepItems < this.items.size) {
                // The dropped pages can be fetched again, so paging reopens; if no more items were
                // loaded than are kept, hasMore is left alone.
                this.items = this.items.withoutRange(keepItems)
                this.hasMore = true
            }

        } else {

            // Completely resets items if no pages are to be kept
            this.items = listOf()
            this.hasMore = true
        }

        // Sets values
        this.pageNumber = keepPages
        // Forgets any in-flight load so the next loadNextPage is not held back by it.
        this.pendingPromise = null
    }
}
