package com.gardator.foundation.pagination

import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

/**
 * A fixed list of sub-paginators, that returns items serialized together
 * according to a comparator.
 */
class PaginatorAggregator<Item : Any>(
        paginators: List<Paginator<Item>>,
        private val pageSize: Int,
        private val identity: ((Item) -> String)? = null,
        private val by: (Item, Item) -> Boolean) : Paginator<Item>() {

    /**
     * The aggregate page size is the largest queue page size, e.g. queues of 10 and 20 give 20; an
     * empty list gives 0, and then no items are ever taken.
     */
    constructor(paginators: List<PaginatorQueue<Item>>,
                identity: ((Item) -> String)? = null,
                by: (Item, Item) -> Boolean) : this(paginators, paginators.map { it.pageSize }.maxOrNull() ?: 0, identity, by)

    /** A fixed list of sub-paginators */
    private val statuses = paginators.map { PaginatorStatus(it) }

    /** If at least one sub-paginator has more content available */
    override val canLoadMore: Boolean get() =
        statuses.any { it.paginator.canLoadMore || it.itemIndex < it.paginator.items.size  }

    /** If at least one sub-paginator is currently loading content */
    override val isLoading: Boolean
        get() = pendingPromise != null || statuses.any { it.paginator.isLoading }

    /** The current pending promise on the chain */
    private var pendingPromise: Promise<List<Item>>? = null

    override fun loadNextPage(): Promise<List<Item>> {

        // Avoids multiple calls in a row
        pendingPromise?.let { return it }

        // Checks with each status of which paginator can still load more data
        val promises = this.statuses.map {
            // A sub-paginator loads only when fewer than one page of its items remain untaken,
            // e.g. 25 items, index 10, page 20: 25 < 30, so it loads.
            if (it.paginator.canLoadMore && it.paginator.items.size < it.itemIndex + this.pageSize)
                it.paginator.loadNextPage()
            else
                Promise(listOf<Item>())
        }

        // Builds the promise that takes the next page of items
        val promise = promises.whenAll().mapInternal(inBackground = true, map = {

            // Takes new elements
            val itemsTaken = this.takeNextItems(this.pageSize)
            this.items += itemsTaken
            this.pageNumber += 1

            // Returns the items
            itemsTaken

        }).always { this.pendingPromise = null }

        // Sets it as a pending promise
        if (!promise.isSettled)
            // Kept only while unsettled, so repeated calls return it instead of starting another
            // round of sub-loads.
            this.pendingPromise = promise

        return promise
    }

    override fun reloadPages(): Promise<List<Item>> {

        // No need to load if no pages have been fetched
        if (this.pageNumber <= 0)
            return Promise(listOf<Item>())

        // Reloads the pages of data from each paginator
        return this.statuses.map {
            it.paginator.reloadPages()
        }.whenAll().mapInternal(true, {

            // Resets current item index
            this.statuses.forEach {
                // The sub-paginators replaced their items, so merging restarts from their first
                // item.
                it.itemIndex = 0
            }

            // Up to current page items, minimum of the one page loaded
            val itemsTaken = this.takeNextItems(this.pageNumber * this.pageSize)
            this.items = itemsTaken
            // With pageSize 20, 45 merged items give ceil(2.25) = 3 pages; zero items still count
            // as 1.
            this.pageNumber = Math.max(1, Math.ceil(itemsTaken.size.toDouble() / this@PaginatorAggregator.pageSize).toInt())

            // Returns the items
            itemsTaken
        })
    }

    /**
     * Trims the number of pages and items
     */
    override fun trimPages(keepPages: Int) {

        // Propagates to sub-paginators
        this.statuses.forEach {
            it.paginator.trimPages(keepPages)
        }

        // Resets iterator
        this.statuses.forEach {
            // Trimming shortened the sub-paginator lists, so indexes restart at zero and the kept
            // items are merged again; keepPages 0 leaves items empty.
            it.itemIndex = 0
        }

        // Reloads items
        this.items = this.takeNextItems(this.pageSize * keepPages)

        // Sets page number
        this.pageNumber = keepPages
    }

    /** Takes the given amount of items, each one from the paginator whose current item the comparator picks. */
    private fun takeNextItems(amount: Int): List<Item> {

        // List made up of items serialized
        val result = mutableListOf<Item>()

        // Each item from an API page
        for (i in 0.rangeTo(amount - 1)) {

            // Finds next item according to comparator
            var paginatorStatus: PaginatorStatus<Item>? = null
            var paginatorStatusCurrentItem: Item? = null

            // Finds current item of the minimum paginator
            for (status in statuses) {
                val currentItem = status.currentItem
                if (currentItem != null) {

                    // If there is no item yet or
                    // If the comparator prefers this one
                    if (paginatorStatusCurrentItem == null || by(currentItem, paginatorStatusCurrentItem)) {
                        // Replacement needs by to return true, so on a tie the earlier
                        // sub-paginator in the list wins.
                        paginatorStatus = status
                        paginatorStatusCurrentItem = currentItem
                    }
                }
            }

            // Increases the element index on the minimum paginator
            paginatorStatus?.itemIndex = paginatorStatus?.itemIndex?.plus(1) ?: 0

            // Adds the item
            paginatorStatusCurrentItem?.let {
                // When every sub-paginator is exhausted nothing is added, so the result can be
                // shorter than amount.
                result += it
            }

            // Identifies remaining duplications based on the identity
            identity?.let { identity ->

                // Iterates again through each status and skips items already taken to prevent duplications
                result.lastOrNull()?.let { lastItem ->
                    for (status in statuses) {
                        // Only items at the head of each list that match the taken item's identity
                        // are skipped; a match further along is still returned later.
                        while (status.currentItem != null &&
                                identity(lastItem) == identity(status.currentItem!!)) {
                            status.itemIndex += 1
                        }
                    }
                }
            }
        }

        // Returns items
        return result
    }
}
