/*
 * Keeps the wizard's current filter in memory, stores it as JSON in a file, and publishes its
 * progress as a State. Loading starts during construction. The file is read and parsed into a
 * WizardFilter. It is then hydrated by looking up its sport in the configuration and fetching its
 * tenants by id. The chain ends as loaded or requiresConfiguration, depending on whether the
 * filters are complete. setFilters writes the file and stamps the search record. reset deletes the
 * file and clears the search record and the suggestions override flag.
 */
package com.gardator.modules.match.wizard.interactor

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.Sport
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ITenantService
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.storage.IMatchSearchRecordRead
import com.gardator.modules.match.storage.IMatchSearchRecordWrite
import com.gardator.modules.match.wizard.interactor.filters.PersistedFilter
import com.gardator.modules.match.wizard.interactor.filters.WizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import java.util.Date

/**
 * The single file that loadFilters, saveFilters and reset all use for the persisted filter.
 */
private const val MATCH_WIZARD_FILTER_FILE_NAME = "match_wizard_filter.data"

/**
 * Stores the suggestions-override flag in key-value storage. In this class only reset calls it,
 * and always with false.
 */
private fun IKeyValueStorage.setGardatorSuggestionsFilterOverridden(newValue: Boolean) =
    putBoolean(
        "gardator_suggestion_filter_overridden",
        newValue,
    )

class MatchWizardFilterInteractor(
    private val configurationService: IConfigurationService,
    private val tenantService: ITenantService,
    private val fileStorage: IFileStorage,
    private val searchTimestampWrite: IMatchSearchRecordWrite?,
    private val searchTimestampRead: IMatchSearchRecordRead?,
    private val storage: IKeyValueStorage,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
) : IMatchWizardFilterInteractor {

    private var currentFilters: MatchWizardFilter? = null

    override val filters: MatchWizardFilter?
        get() = currentFilters

    override val state: ThreadMutableLiveData<State> = ThreadMutableLiveData()

    init {
        loadFilters()
    }

    // Only a loaded state carries a timestamp. While loading, or when configuration is required,
    // this is null, and the results interactor then uses the current time instead.
    val lastSearchDate get() = (state.value as? State.loaded)?.lastTimestamp

    override fun setFilters(filters: MatchWizardFilter) {
        // Filters equal to the current ones are ignored, so reapplying the same selection neither
        // rewrites the file nor restamps the search record.
        if (filters == this.filters) return

        saveFilters(filters)
        currentFilters = filters
        // Setting filters always ends in loaded, without checking completeness. The timestamp is
        // read after saveFilters has called stamp.
        state.setValue(State.loaded(searchTimestampRead?.getLastSearchTime()))
    }

    fun reset() {
        try {
            fileStorage.delete(MATCH_WIZARD_FILTER_FILE_NAME)
        } catch (e: Exception) {
            // discard file storage errors
        }
        // After a reset the wizard must be configured again before any results can load.
        currentFilters = null
        state.setValue(State.requiresConfiguration)
        searchTimestampWrite?.clear()
        storage.setGardatorSuggestionsFilterOverridden(false)
    }

    // The sport comes from the current configuration and the tenants from a fetch by id. If the
    // configuration is missing or has no such sport, the promise fails with invalidSport, so
    // onFulfilled in loadFilters never replaces currentFilters.
    private fun hydrateStoredFilters(filter: PersistedFilter): Promise<MatchWizardFilter> =
        configurationService.configuration?.configurationForSport(filter.sportId)?.let { sport ->
            tenantService.fetchTenantsByIds(filter.tenantIds).map { tenants ->
                filter.buildFilter(
                    sport = sport,
                    tenants = tenants,
                    preloadDays = remoteConfig.minPlayers,
                    searchTimestampWrite = searchTimestampWrite,
                )
            }
        } ?: Promise(MatchWizardError.invalidSport)

    // Copies the persisted fields into a MatchWizardFilter, replacing the stored dates with ones
    // that are still usable. level must be non-null here, because !! throws otherwise.
    private fun PersistedFilter.buildFilter(
        sport: Sport, tenants: List<Tenant>, preloadDays: Int, searchTimestampWrite: IMatchSearchRecordWrite?,
    ) = MatchWizardFilter(
        sport = sport,
        level = level!!,
        location = location,
        selectedDistance = selectedDistance,
        tenants = tenants,
        dates = filterAndFillDates(
            targetPeriod = dates,
            preloadDays = preloadDays,
            searchTimestampWrite = searchTimestampWrite,
        ),
        timeRanges = timeRanges,
        additionalProperties = additionalProperties,
        otherTenantIds = otherTenantIds,
        order = order,
        showUnavailableClubs = showUnavailableClubs,
        showOnlyGardatorMatches = showOnlyGardatorMatches,
        genders = genders,
    )

    // Keeps stored dates that are today or later, in their stored order; for example, yesterday
    // and tomorrow give just tomorrow. If only past dates remain and preloadDays is 3, the result
    // is today, today+1 and today+2. With preloadDays of zero or less, repeat adds nothing and the
    // result is empty.
    private fun filterAndFillDates(
        targetPeriod: List<Date>,
        preloadDays: Int,
        searchTimestampWrite: IMatchSearchRecordWrite?,
    ): List<Date> {
        val futureDays =
            targetPeriod.filter { it.isToday() || it.isInFuture() }.toMutableList()
        if (futureDays.isEmpty()) {
            // No stored date is left: fall back to the next preloadDays days from today.
            searchTimestampWrite?.clear()
            val today = Dates.today()
            repeat(preloadDays) {
                futureDays.add(today.addDays(it))
            }
        }
        return futureDays
    }

    // The search record is stamped even when the file write fails.
    private fun saveFilters(filters: MatchWizardFilter) {
        val wizardFilter = WizardFilter(filters)
        try {
            fileStorage.write(wizardFilter.toJSONObject().toByteArray(), MATCH_WIZARD_FILTER_FILE_NAME)
        } catch (e: Exception) {
            // discard file storage errors
        }
        searchTimestampWrite?.stamp()
    }

    // A failure at any step (read, parse or hydration) skips onFulfilled. always still sets the
    // final state from whatever filters are current at that moment.
    private fun loadFilters() {
        state.setValueIfChanged(State.loadingFilters)
        val wizardFilterTransformer = JSONTransformer(::WizardFilter)
        fileStorage.read(MATCH_WIZARD_FILTER_FILE_NAME)
            .flatMap(wizardFilterTransformer::mapObject)
            .flatMap(::hydrateStoredFilters)
            .onFulfilled { currentFilters = it }
            .always { storeResultFilters() }
    }

    // Completeness, not mere presence, decides the state. Incomplete filters stay in memory, but
    // the state asks for configuration.
    private fun storeResultFilters() {
        if (filters?.isComplete == true) {
            // Complete filters can show results right away.
            state.setValueIfChanged(State.loaded(searchTimestampRead?.getLastSearchTime()))
            searchTimestampWrite?.stamp()
        } else {
            // Missing or incomplete filters must be configured first.
            state.setValueIfChanged(State.requiresConfiguration)
            searchTimestampWrite?.clear()
        }
    }

    sealed class State {
        data class loaded(val lastTimestamp: Date?) : State()
        data object loadingFilters : State()
        data object requiresConfiguration : State()
    }
}
