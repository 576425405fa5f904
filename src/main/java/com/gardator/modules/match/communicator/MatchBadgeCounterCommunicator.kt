/*
 * Computes the badge count of new matches for the saved search filter. The filter is read from
 * file storage and deserialized in the background. It is then turned into two option sets, the
 * base search and the price-range search. Each set is queried for matches since the last recorded
 * search time. The two counts are awaited together and summed. A missing filter, an invalid filter
 * or no search time raises one of the communicator's exceptions.
 */
package com.gardator.modules.match.communicator

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.common_utils.communicators.IBadgeCounterCommunicator
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.storage.IMatchSearchRecordRead
import com.gardator.modules.match.wizard.interactor.filters.PersistedFilter
import com.gardator.modules.match.wizard.interactor.filters.WizardFilter
import com.gardator.modules.match.wizard.interactor.filters.isValid

class MatchBadgeCounterCommunicator(
    private val matchService: IMatchService,
    private val levelService: ILevelService,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val fileStorage: IFileStorage,
    private val timestampRead: IMatchSearchRecordRead
) : IBadgeCounterCommunicator {
    /**
     * Nothing is cached here, so a refresh has no work to do.
     */
    override fun refresh() {}

    override fun fetchCount(userCoordinates: Coordinate): Promise<Int> {
        return loadPersistedFilter()
            .flatMap { filter -> fetchBadgeCount(filter) }
            .thenReturn(0)
    }

    /**
     * Each option set becomes its own count promise. whenAll waits for both, and the list of
     * counts is summed. Example: 4 and 2 give 6.
     */
    private fun fetchBadgeCount(filter: PersistedFilter?): Promise<Int> {
        return buildFetchOptionsList(filter)
            .map { fetchMatchesPromise(it) }
            .whenAll()
            .map { sumCounts(it) }
    }

    private fun sumCounts(counts: List<Int>) = counts.sum()

    /**
     * Throws right away, while the option list is being mapped, if there is no last search time or
     * the service returns no promise. Option sets after the failing one are then never queried.
     */
    private fun fetchMatchesPromise(options: MatchFetchOptions): Promise<Int> {
        val lastSearchDate = getLastSearchDate()
            ?: throw MatchBadgeCounterCommunicatorException.nothingToDo

        return matchService.fetchMatchesSince(lastSearchDate, options)
            ?: throw MatchBadgeCounterCommunicatorException.nothingToDo
    }

    /**
     * Created on first use, after the constructor has stored its services.
     */
    private val optionsBuilder by lazy { BadgeCounterFetchOptionsBuilder(levelService, remoteConfig) }

    /**
     * A null filter raises noFilters and a filter that fails isValid raises invalidFilters.
     * Otherwise the result always holds two option sets, base first and then price range.
     */
    private fun buildFetchOptionsList(filter: PersistedFilter?): List<MatchFetchOptions> {
        return when {
            filter == null -> throw MatchBadgeCounterCommunicatorException.noFilters
            !filter.isValid() -> throw MatchBadgeCounterCommunicatorException.invalidFilters
            else -> listOf(
                optionsBuilder.buildOptions(filter),
                optionsBuilder.buildPriceRangeOptions(filter)
            )
        }
    }

    private fun getLastSearchDate() = timestampRead.getLastSearchTime()

    /**
     * The map runs in the background. A read that yields bytes still produces null if
     * deserializing fails.
     */
    private fun loadPersistedFilter(): Promise<WizardFilter?> =
        fileStorage
            .read(STORAGE_KEY)
            .mapInternal(inBackground = true, map = { it.deserializeFilter() })

    // An empty or unreadable file yields no filter.
    private fun ByteArray.deserializeFilter(): WizardFilter? {
        // The transformer builds a WizardFilter from a JSON object and may name a root key to
        // unwrap.
        val transformer = JSONTransformer<WizardFilter> { WizardFilter(it) }
        var filter: WizardFilter? = null
        if (isNotEmpty()) {
            try {
                // The bytes are decoded as UTF-8 and parsed with org.json, then wrapped in the
                // library's JSONObject.
                val json = JSONObject(org.json.JSONObject(String(this, Charsets.UTF_8)))
                val rootKey = transformer.jsonKey
                // When the transformer declares a root key, the filter is read from that nested
                // object instead of the top level.
                val rootJson = if (rootKey != null) json.getJSONObject(rootKey) else json
                // The inner catch logs only the exception's cause on an instantiation failure. The
                // outer catch logs the whole exception for parse or root-key errors.
                try {
                    filter = transformer.initObject(rootJson) as WizardFilter
                } catch (e: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not instantiate object of type " + WizardFilter::class.simpleName + " because " + e.cause
                    )
                }
            } catch (e: Exception) {
                Log.warning(
                    "JSONTransformer",
                    "Can not transform object of type " + WizardFilter::class.simpleName + " because " + e
                )
            }
        }
        // Null when the bytes are empty or either step failed.
        return filter
    }
}
