/*
 * Routes app links whose path contains the availability module path to a tenant's availability
 * screen. handle re-checks the path, then handleAvailabilityUrl reads the tenant id from the last
 * path segment, plus optional sport_id and start_date query values. When the link came from a user
 * interaction, it fetches the tenant; once that resolves, openAvailability builds the screen
 * intent and presents it through the navigation manager.
 */
package com.gardator.modules.availability.handler

import android.net.Uri
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.general.Constants
import com.gardator.modules.availability.coordinator.AvailabilityIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date

class AvailabilityDeepLinkHandler(
    private val externalIntentProvider: AvailabilityIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val tenantService: ITenantService
): IDeepLinkHandler {

    /**
     * Only checks that the path contains the module path as a substring, so longer paths that
     * include it also match.
     */
    override fun canHandle(url: Uri): Boolean {
        return url.path?.contains(AppLink.Module.Availability.path) ?: false
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        return if (url.path?.contains(AppLink.Module.Availability.path) == true) {
            handleAvailabilityUrl(url, withUserInteraction)
        } else {
            false
        }
    }

    /**
     * These links always open with the tab bar and never ask for login.
     */
    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }

    override fun requiresLogin(url: Uri): Boolean {
        return false
    }

    private fun handleAvailabilityUrl(url: Uri, withUserInteraction: Boolean): Boolean {
        // The last path segment is the tenant id, unless the url points at the bare availability path
        val tenantId = url.pathSegments.lastOrNull()?.takeIf { it != "availability" } ?: return false

        var sportId = url.getQueryParameter("sport_id")?.let { SportId(it) }
        val fromDateStr = url.getQueryParameter("start_date")

        // start_date is parsed in UTC with the fixed pattern yyyy-MM-dd'T'HH:mm:ss; without the
        // parameter fromDate stays null.
        val fromDate = fromDateStr?.let { Dates.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss", Dates.utc) }

        if (withUserInteraction) tenantService.fetchTenant(TenantId(tenantId)).onFulfilled { tenant ->
            openAvailability(sportId = sportId, tenant = tenant, fromDate = fromDate)
        }

        // The link counts as consumed whenever a tenant id was found, including when
        // withUserInteraction is false and no fetch or navigation starts.
        return true
    }

    private fun openAvailability(sportId: SportId?, tenant: Tenant, fromDate: Date?) {
        // With a start date, the selected range runs from it for Constants.availabilityRangeHours
        // hours, and the same date becomes the selected time; without one, both stay null.
        val dateRange = fromDate?.let {
            TimeZoneDateRange(
                from = it,
                to = it.addHours(Constants.availabilityRangeHours)
            )
        }

        val intent = externalIntentProvider.tenantIntent(
            sportId = sportId,
            tenant = tenant,
            selectedDateRange = dateRange,
            selectedTime = fromDate,
            filters = null,
            fromDeepLink = true
        )

        // tenantIntent may return null, and then the link opens nothing.
        if (intent != null)
            navigationManager.show(intent, NavigationAnimation.present)
    }
}
