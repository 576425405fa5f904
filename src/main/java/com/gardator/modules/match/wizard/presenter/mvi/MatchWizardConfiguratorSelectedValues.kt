/*
 * Holds the match wizard configurator's current choices as an immutable value. The secondary
 * constructor seeds it from a saved MatchWizardFilter, or from defaults when none exists.
 * withSport and withTenant return adjusted copies. toMatchWizardFilter turns the choices back into
 * a filter once both a sport and a level are present.
 */
package com.gardator.modules.match.wizard.presenter.mvi

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.bestKnownCoordinate
import java.math.BigDecimal
import java.util.Date

data class MatchWizardConfiguratorSelectedValues(
    val sport: Sport? = null,
    val locationType: MatchWizardFilterLocationType,
    val selectedDistance: Int? = null,
    val selectedTenants: Map<TenantId, Tenant>,
    val dates: List<Date>,
    val timeRanges: List<TimeRange>,
    val additionalProperties: Map<Id, List<Id>>,
    val level: BigDecimal? = null,
    val resourceProperties: List<Property> = emptyList(),
    val specificTimesEnabled: Boolean,
    val order: MatchWizardFilterOrder,
    val showUnavailableClubs: Boolean,
    val showOnlyGardatorMatches: Boolean,
    val genders: List<MatchGender>
) {
    /**
     * With a null filter, location is "around me" at the best known coordinate, falling back to
     * the manager's default coordinate. Time ranges default to a single full-day range, and the
     * order defaults to relevance. Dates are sorted ascending, and tenants are keyed by their id.
     */
    constructor(
        locationManager: ILocationManager,
        filter: MatchWizardFilter?
    ) : this(
        sport = filter?.sport,
        locationType = filter?.location ?: MatchWizardFilterLocationType.aroundMe(locationManager.bestKnownCoordinate ?: locationManager.defaultCoordinate),
        selectedDistance = filter?.selectedDistance,
        selectedTenants = filter?.tenants?.associateByNotNull { it.id } ?: emptyMap(),
        dates = filter?.dates?.sorted() ?: emptyList(),
        timeRanges = filter?.timeRanges ?: listOf(TimeRange.fullDay()),
        additionalProperties = filter?.additionalProperties ?: emptyMap(),
        level = filter?.level,
        // Enabled when any selected range is outside the predefined ones
        specificTimesEnabled = filter?.timeRanges
            ?.any { it !in MatchWizardConfiguratorFilterConstants.timeRanges } ?: false,
        order = filter?.order ?: MatchWizardFilterOrder.byRelevance,
        showUnavailableClubs = filter?.showUnavailableClubs ?: false,
        showOnlyGardatorMatches = filter?.showOnlyGardatorMatches ?: false,
        genders = filter?.genders.orEmpty()
    )

    /**
     * Uses equality on the current sport. Passing the same sport, null included, returns this
     * unchanged. A different sport clears the selected tenants, the additional properties and the
     * level. Because level becomes null, toMatchWizardFilter returns null until a new level is
     * set.
     */
    fun withSport(sport: Sport?): MatchWizardConfiguratorSelectedValues {
        return when (this.sport) {
            sport -> this
            else -> copy(
                sport = sport,
                selectedTenants = emptyMap(),
                additionalProperties = emptyMap(),
                level = null
            )
        }
    }

    /**
     * A null tenant removes the entry for tenantId, and a non-null one adds or replaces it. The
     * change is made on a fresh mutable copy of the map, so this instance's map stays as it was.
     */
    fun withTenant(tenantId: TenantId, tenant: Tenant?): MatchWizardConfiguratorSelectedValues {
        return selectedTenants
            .toMutableMap()
            .apply { if (tenant != null) put(tenantId, tenant) else remove(tenantId) }
            .let { copy(selectedTenants = it) }
    }

    /**
     * Splits sortedTenants by membership in selectedTenants while keeping the given order. For
     * example, sortedTenants [A, B, C] with B selected gives tenants [B] and otherTenantIds [A,
     * C]. Selected tenants absent from sortedTenants appear in neither list.
     */
    fun toMatchWizardFilter(sortedTenants: List<Tenant>): MatchWizardFilter? {
        return if (sport != null && level != null) {
            MatchWizardFilter(
                sport = sport,
                level = level,
                location = locationType,
                selectedDistance = selectedDistance,
                tenants = sortedTenants.filter { selectedTenants[it.id] != null },
                dates = dates,
                timeRanges = timeRanges,
                additionalProperties = additionalProperties,
                otherTenantIds = sortedTenants.filter { selectedTenants[it.id] == null }.map { it.id },
                order = order,
                showUnavailableClubs = showUnavailableClubs,
                showOnlyGardatorMatches = showOnlyGardatorMatches,
                genders = genders
            )
        } else {
            // Reached whenever sport or level is still null.
            null
        }
    }
}
