/*
 * Builds view states for the wizard's sport, level, date and tenant steps. It combines the
 * caller's current choices with data read from the suggested-tenant interactor and the location
 * manager. Each public build method assembles a state from its arguments, and the private helpers
 * produce the item lists those states hold. Tenant lists, filter availability and loading are read
 * from the interactor at call time. The class keeps no mutable state, so each call reflects only
 * its inputs and whatever the dependencies hold at that moment.
 */
package com.gardator.modules.match.wizard.presenter.mvi

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelDescription
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.foundation.formatTimeRange
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.plus
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.R
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.locationName
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorDayItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantFilter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTimeItem
import com.gardator.modules.match.wizard.view.mvi.DateSelectorViewState
import com.gardator.modules.match.wizard.view.mvi.LevelViewState
import com.gardator.modules.match.wizard.view.mvi.SportSelectorViewState
import com.gardator.modules.match.wizard.view.mvi.TenantSelectorViewState
import com.gardator.mozart.managers.location.ILocationManager
import com.synedor.extensions.formatTime
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.math.BigDecimal
import java.util.Date

class MatchWizardConfiguratorStepMapper(
    private val locationManager: ILocationManager,
    private val suggestedTenantsInteractor: SuggestedTenantInteractor
) {

    /**
     * Day items cover a fixed window starting today, and the hourly grid is shown exactly when
     * specificTimesEnabled is true; maximumTimes only feeds the label of the specific-times
     * option.
     */
    fun buildDateSelectorState(
        maximumDays: Int,
        specificTimesEnabled: Boolean,
        dates: List<Date>,
        timeRanges: List<TimeRange>,
        maximumTimes: Int
    ): DateSelectorViewState =
        DateSelectorViewState(
            days = createDayItems(dates),
            dayRanges = createTimeOptions(timeRanges, specificTimesEnabled, maximumTimes),
            times = createTimeItems(timeRanges),
            maximumNumberOfDays = maximumDays,
            showTimeGrid = specificTimesEnabled
        )

    fun buildLevelState(
        userLevel: Level?,
        level: BigDecimal?,
        levelDescriptions: List<LevelDescription>
    ): LevelViewState {
        // Two nulls compare equal, so with no user level and no chosen level nothing ends up
        // selected. This is BigDecimal equals, which counts scale, so 3.5 and 3.50 differ.
        val levelsEqual = userLevel?.levelValue == level
        // The user's own level is filtered out here because it is re-added first with its own
        // label. For example, user 3.5 and chosen 4.0 give the 3.5 entry unselected at the top and
        // the 4.0 description selected.
        val levelOptions = levelDescriptions
            .filterNot { it.levelValue == userLevel?.levelValue }
            .map { levelDescription ->
                MatchWizardConfiguratorOptionItem(
                    id = levelDescription.levelValue.toPlainString(),
                    name = levelDescription.title,
                    selected = !levelsEqual && levelDescription.levelValue == level
                )
            }.toMutableList()

        // Index 0 puts the user's level at the head of the list; it is selected exactly when it
        // equals the chosen level.
        userLevel?.let {
            levelOptions.add(
                0,
                MatchWizardConfiguratorOptionItem(
                    id = userLevel.levelValue.toPlainString(),
                    name = getFormattedString(
                        R.string.F6,
                        userLevel.levelValue.toPlainString()
                    ),
                    selected = levelsEqual
                )
            )
        }

        // The questionnaire flag is set only when the user has no level.
        return LevelViewState(
            items = levelOptions,
            showQuestionnaire = userLevel == null
        )
    }

    /**
     * There are always two options, padel then tennis; a null sport or any other id leaves both
     * unselected.
     */
    fun buildSportState(sport: Sport?): SportSelectorViewState =
        SportSelectorViewState(
            listOf(
                MatchWizardConfiguratorOptionItem(
                    SportId.PADEL.value,
                    getString(R.string.x8),
                    selected = sport?.id == SportId.PADEL
                ),
                MatchWizardConfiguratorOptionItem(
                    SportId.TENNIS.value,
                    getString(R.string.y8),
                    selected = sport?.id == SportId.TENNIS
                )
            )
        )

    fun buildTenantSelectorState(
        locationType: MatchWizardFilterLocationType,
        distanceValues: List<String>,
        selectedDistance: Int?,
        selectedTenants: Map<*, *>,
        recentTenantsSelected: Boolean,
        favoritesTenantsSelected: Boolean
    ): TenantSelectorViewState {
        // A tenant counts as selected when selectedTenants maps its id to a non-null value; a key
        // present with a null value reads as unselected.
        val tenants = suggestedTenantsInteractor.suggestedTenants.map {
            createTenantItem(
                it,
                selectedTenants
            )
        }
        val filters = buildTenantFilters(
            recentTenantsSelected,
            favoritesTenantsSelected,
            selectedDistance
        )
        // A null loading value from the interactor is treated as not loading.
        return TenantSelectorViewState(
            items = tenants,
            filters = filters,
            loading = suggestedTenantsInteractor.loading.value ?: false,
            locationEnabled = locationManager.isLocationAvailable,
            locationName = locationType.locationName(),
            distanceValues = distanceValues,
            selectedDistance = selectedDistance
        )
    }

    /**
     * The recent and favorites filters are enabled only when the interactor holds tenants of that
     * kind, and they cannot show as selected while that list is empty. The distance filter is
     * selected whenever a distance is chosen, whether or not nearby tenants exist; those only
     * decide whether it is enabled.
     */
    fun buildTenantFilters(
        recentTenantsSelected: Boolean,
        favoritesTenantsSelected: Boolean,
        selectedDistance: Int?
    ) = listOf(
        MatchWizardConfiguratorTenantFilter(
            id = MatchWizardConfiguratorFilterConstants.recentSortValue,
            title = getString(R.string.q7),
            selected = suggestedTenantsInteractor.summaryTenants.isNotEmpty() && recentTenantsSelected,
            enabled = suggestedTenantsInteractor.summaryTenants.isNotEmpty()
        ),
        MatchWizardConfiguratorTenantFilter(
            id = MatchWizardConfiguratorFilterConstants.favoritesSortValue,
            title = getString(R.string.p7),
            selected = suggestedTenantsInteractor.favoriteTenants.isNotEmpty() && favoritesTenantsSelected,
            enabled = suggestedTenantsInteractor.favoriteTenants.isNotEmpty()
        ),
        MatchWizardConfiguratorTenantFilter(
            id = MatchWizardConfiguratorFilterConstants.distanceSortValue,
            title = getString(R.string.o7),
            selected = selectedDistance != null,
            enabled = suggestedTenantsInteractor.nearbyTenants.isNotEmpty()
        )
    )

    /**
     * Uses the tenant's first image, or null when it has none.
     */
    private fun createTenantItem(tenant: Tenant, selectedTenants: Map<*, *>) =
        MatchWizardConfiguratorTenantItem(
            tenant.id.value,
            tenant.name,
            tenant.images.firstOrNull(),
            selectedTenants[tenant.id] != null
        )

    /**
     * Preset ranges are selected only if listed in timeRanges and specific times are off. Turning
     * specific times on deselects every preset and selects the trailing specific-times option
     * instead. Whole-day presets get no description.
     */
    private fun createTimeOptions(
        timeRanges: List<TimeRange>,
        specificTimesEnabled: Boolean,
        maximumTimes: Int
    ): List<MatchWizardConfiguratorOptionItem> =
        MatchWizardConfiguratorFilterConstants.timeRanges.map { range ->
            val description = if (range.isWholeDay()) null else range.formatTimeRange(false)
            MatchWizardConfiguratorOptionItem(
                range.description,
                range.formatTimeRange(true),
                description,
                timeRanges.contains(range) && !specificTimesEnabled
            )
        } + MatchWizardConfiguratorOptionItem(
            MatchWizardConfiguratorFilterConstants.specificTimesSortValue,
            getString(R.string.l7),
            getFormattedString(R.string.m7, maximumTimes.toString()),
            specificTimesEnabled
        )

    /**
     * Produces one slot per hour from 7 through 23 inclusive, 17 in all, each running from the
     * hour to minute 59 and labeled with its start. A stored range is marked only if it equals a
     * slot exactly, so 7:00 to 8:30 matches none.
     */
    fun createTimeItems(timeRanges: List<TimeRange>): List<MatchWizardConfiguratorTimeItem> =
        (7..23).map {
            TimeRange(Time.of(it), Time.of(it, 59))
        }.map {
            MatchWizardConfiguratorTimeItem(
                it,
                it.from.formatTime(),
                timeRanges.contains(it)
            )
        }

    private fun createDayItems(dates: List<Date>): List<MatchWizardConfiguratorDayItem> {
        // Offers today plus the next 14 days, 15 items. Date equality compares exact instants, so
        // a stored date shows as selected only if it matches what addDays yields from today.
        val start = Dates.today()
        return (0..14).map { index ->
            start.addDays(index)
        }.map { date ->
            MatchWizardConfiguratorDayItem(date, dates.contains(date))
        }
    }
}
