/*
 * Implements the availability module's External interface by forwarding each request to a
 * coordinator from ICoordinatorProvider. Every call uses a safe call on the coordinator property,
 * so each method returns null when that coordinator is null, and callers must handle a missing
 * intent. Callbacks supplied by the module are passed through to the target screens.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.tenant.coordinator.TenantDetailOrigin
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

class AvailabilityIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.availability.coordinator.AvailabilityIntentProvider.External {

    /**
     * Forwards both callbacks. The selected SportId comes back through sportSelectedCallback.
     */
    override fun sportIntent(
        sportId: SportId?,
        sportSelectedCallback: (SportId) -> Unit,
        moreSportsPressed: () -> Unit
    ): INavigationIntent? =
        coordinatorProvider.genericCoordinator?.sportLevelingSelectorIntent(
            sportId,
            true,
            sportSelectedCallback,
            true,
            moreSportsPressed
        )

    override fun mainIntent(): INavigationIntent? =
        coordinatorProvider.suggestionCoordinator?.matchWizardSortBy()

    /**
     * The section is always play. fromDeepLink only selects the origin: for example, true gives
     * TenantDetailOrigin.deeplink and false gives TenantDetailOrigin.navigation.
     */
    override fun tenantIntent(
        tenant: Tenant,
        sportId: SportId?,
        selectedDateRange: TimeZoneDateRange?,
        selectedTime: Date?,
        filters: Map<Id, List<Id>>?,
        fromDeepLink: Boolean
    ): INavigationIntent? =
        coordinatorProvider.tenantCoordinator?.detail(
            tenant,
            sportId,
            selectedDateRange,
            TenantDetailSection.play,
            selectedTime,
            filters,
            if (fromDeepLink) {
                TenantDetailOrigin.deeplink
            } else {
                TenantDetailOrigin.navigation
            }
        )

    /**
     * Passes the current range, null and the callback. The chosen DateRange comes back through
     * callback.
     */
    override fun timeRangeIntent(
        selectedTimeRange: DateRange?,
        callback: (DateRange) -> Unit
    ): INavigationIntent? = coordinatorProvider.calendarCoordinator?.dayTimeSelectorIntent(
        selectedTimeRange,
        null,
        callback
    )

    override fun locationIntent(callback: (Any?, Any?, Any?) -> Unit): INavigationIntent? =
        coordinatorProvider.locationCoordinator?.openAddressFinderComplete(
            false,
            callback
        )

    override fun otherSportsIntent(
        sports: List<Sport>,
        callback: (Sport) -> Unit
    ): INavigationIntent? {
        // The trailing lambda forwards each chosen sport to callback.
        return coordinatorProvider.settingCoordinator?.openSportSelector(
            sports,
            true
        ) { sport -> callback(sport) }
    }
}
