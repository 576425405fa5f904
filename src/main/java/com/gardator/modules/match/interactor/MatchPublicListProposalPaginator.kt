/*
 * Serves pages of public match proposals for one date by walking through a list of valid times in
 * growing windows. Each page loads the tenants for the date, then asks for proposals over a slice
 * of times, widening the slice until the page's cumulative item target is met or the times run
 * out. The window size that worked is kept for the next page, and currentTimesLoaded marks where
 * that page starts. A generation counter, bumped by trimPages, stops late results from an older
 * load from touching items, page number or loading state.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.pagination.Paginator
import com.gardator.foundation.promise.Promise
import java.util.Date
import kotlin.math.ceil

class MatchPublicListProposalPaginator(
    private val date: Date,
    private val validTimes: List<Time>,
    private val minItemsPage: Int = 10,
    private val tenantLoadHandler: (Date) -> Promise<List<Tenant>>,
    private val proposalLoadHandler: (
        Date,
        List<Tenant>,
        List<TimeRange>,
        List<MatchPublicListInteractorItem>?,
    ) -> Promise<List<MatchPublicListInteractorItem>>
): Paginator<MatchPublicListInteractorItem>() {


    /**
     * Count of validTimes already covered by loaded pages; the next page starts at this index, and
     * reloadPages covers everything before it.
     */
    private var currentTimesLoaded =  0

    // Incremented on each reset so that loads started before it leave the paginator untouched
    private var loadGeneration = 0

    private val timeExpandIncreaseFactor = 1.5
    /**
     * Number of times requested per proposal call; null until a page finishes, then reused so
     * later pages start from the size that worked.
     */
    private var timeExpand: Int? = null

    private var loadingPromise: Promise<List<MatchPublicListInteractorItem>>? = null
    override val isLoading: Boolean
        get() = loadingPromise != null

    override val canLoadMore: Boolean
        get() = validTimes.count() > currentTimesLoaded

    override fun loadNextPage(): Promise<List<MatchPublicListInteractorItem>> {
        // A call made while a load is running gets the same promise instead of starting a second
        // load.
        loadingPromise?.let { return it }
        val generation = loadGeneration
        val promise = tenantLoadHandler(date)
            .flatMap {
                if (generation != loadGeneration) Promise(emptyList<MatchPublicListInteractorItem>())
                else recursiveLoad(it, currentTimesLoaded, timeExpand, emptyList())
            }
            .onFulfilled { if (generation == loadGeneration) { this.items = this.items + it; this.pageNumber += 1 } }
            .always { if (generation == loadGeneration) this.loadingPromise = null }

        // If the chain already settled synchronously, its always block has run, so storing the
        // promise now would leave isLoading stuck at true.
        if (!promise.isSettled) this.loadingPromise = promise

        return promise
    }

    override fun reloadPages(): Promise<List<MatchPublicListInteractorItem>> {
        // Reloads every time loaded so far in one call, passing the current items as the fourth
        // argument, and replaces items with the result; pageNumber and currentTimesLoaded stay as
        // they are.
        return if (pageNumber > 0)
            tenantLoadHandler(date)
                .flatMap { proposalLoadHandler(date, it, timeRanges(0, currentTimesLoaded), this.items) }
                .onFulfilled { this.items = it }
        else
            Promise(emptyList())

    }

    override fun trimPages(keepPages: Int) {
        if (keepPages != 0)
            throw Exception("This paginator does not support reset keeping pages")
        this.items = emptyList()
        this.pageNumber = 0
        this.currentTimesLoaded = 0
        this.loadingPromise = null
        this.loadGeneration += 1
    }

    // region Private

    // Loads proposals for a growing window of times until the page has enough items or no times are left
    private fun recursiveLoad(
        tenants: List<Tenant>,
        from: Int,
        timeExpand: Int?,
        accResults: List<MatchPublicListInteractorItem>
    ) : Promise<List<MatchPublicListInteractorItem>> {
        // With no tenants there is nothing to ask for, so all times are marked as loaded and
        // canLoadMore becomes false.
        if (tenants.isEmpty()) {
            currentTimesLoaded = validTimes.count()
            return Promise(emptyList())
        }

        // Example: minItemsPage 10 and 3 tenants give ceil(10 / 3) = 4 times per call.
        val expand = timeExpand ?: defaultTimeExpand(tenants.count())
        val to = from + expand

        val timeRanges = timeRanges(from, to)
        // An empty slice means from has passed the end of validTimes, so paging is finished.
        if (timeRanges.isEmpty()){
            currentTimesLoaded = validTimes.count()
            return Promise(emptyList())
        }
        val generation = loadGeneration
        return proposalLoadHandler(date, tenants, timeRanges, null)
            .flatMap {
                // A reset happened during the call, so results are passed up without updating
                // currentTimesLoaded or timeExpand.
                if (generation != loadGeneration) return@flatMap Promise(accResults + it)
                // The target is cumulative. With 10 per page, pageNumber 1 and 12 items held, 8
                // more are needed.
                val neededItems = minItemsPage * (pageNumber + 1) - this.items.count()
                val newItemsCount = accResults.count() + it.count()

                // The window grows by 1.5, rounded up: 4, 6, 9 and so on; each step starts where
                // the last one ended and carries the items gathered so far.
                if (newItemsCount < neededItems && validTimes.count() > to) {
                    val newExpand = ceil( expand * timeExpandIncreaseFactor).toInt()
                    recursiveLoad(tenants, to, newExpand, accResults + it)
                } else {
                    currentTimesLoaded = to
                    this.timeExpand = expand
                    Promise(accResults + it)
                }
            }
    }

    // One-hour ranges for the valid times between the given indexes
    private fun timeRanges(from: Int, to: Int): List<TimeRange> {
        return validTimes.withoutRange(to).withoutRange(toIndexRaw = from).map { TimeRange(it, it.plusMinutes(59)) }
    }

    private fun defaultTimeExpand(tenantCount: Int): Int {
        return ceil(minItemsPage.toDouble() / tenantCount.toDouble()).toInt()
    }

    // endregion
}
