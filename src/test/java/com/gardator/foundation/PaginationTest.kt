/*
 * Checks PaginatorQueue and PaginatorAggregator against in-memory lists served page by page, with
 * one PendingPromise that holds a page open while the queue is reloaded.
 */
package com.gardator.foundation

import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaginationTest {

    /**
     * Page p of size s answers, already fulfilled, with the source items from p*s up to p*s+s;
     * past the end the slice is short or empty, and each (page, size) asked for is appended to
     * requests.
     */
    private fun queue(source: List<Int>, pageSize: Int, requests: MutableList<Pair<Int, Int>> = mutableListOf()) =
        PaginatorQueue<Int>(pageSize) { page, size ->
            requests += page to size
            Promise(source.drop(page * size).take(size))
        }

    @Test
    fun queueLoadsPagesUntilAShortOneThenReloadsAndTrims() {
        val requests = mutableListOf<Pair<Int, Int>>()
        val paginator = queue((1..25).toList(), 10, requests)
        // 25 items in pages of 10 load as 10, 10 and 5; the short third page is what ends
        // canLoadMore.
        repeat(3) { paginator.loadNextPage().await() }
        assertEquals((1..25).toList(), paginator.items)
        assertFalse(paginator.canLoadMore)

        paginator.reloadPages().await()
        // A reload asks once for page 0 with size 30, covering all three loaded pages at once, and
        // keeps the page count at 3.
        assertEquals(0 to 30, requests.last())
        assertEquals(3, paginator.pageNumber)

        // Trimming to one page keeps items 1 to 10 and allows loading again.
        paginator.trimPages(1)
        assertEquals((1..10).toList(), paginator.items)
        assertTrue(paginator.canLoadMore)
    }

    @Test
    fun aggregatorMergesQueuesInComparatorOrderWithoutDuplicates() {
        val aggregator = PaginatorAggregator(
            listOf(queue(listOf(1, 4, 5, 8), 3), queue(listOf(2, 4, 6, 9), 3)),
            identity = { it.toString() },
            by = { a, b -> a < b }
        )
        // With page size 3 the queues start with 1, 4, 5 and 2, 4, 6; each expected page holds
        // three items in comparator order, and the 4 that both queues hold (same string identity)
        // appears once.
        assertEquals(listOf(1, 2, 4), aggregator.loadNextPage().await().getOrThrow())
        assertEquals(listOf(5, 6, 8), aggregator.loadNextPage().await().getOrThrow())
        assertEquals(listOf(1, 2, 4, 5, 6, 8), aggregator.items)
    }

    /** A reload while a page is loading leaves the queue free to load again once both settle. */
    @Test
    fun reloadDuringAPageLoadDoesNotKeepTheQueueLoading() {
        val secondPage = PendingPromise<List<Int>>()
        // Only page 1 stays pending, so the second loadNextPage is still open when the reload
        // runs.
        val paginator = PaginatorQueue<Int>(2) { page, size -> if (page == 1) secondPage else Promise((1..size).toList()) }
        paginator.loadNextPage().await()
        val loading = paginator.loadNextPage()
        paginator.reloadPages().await()
        secondPage.resolve(listOf(3, 4))
        loading.await()
        assertFalse(paginator.isLoading)
    }
}
