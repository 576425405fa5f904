/*
 * Turns tenant deep links into a tenant detail screen. canHandle accepts a URL whose path starts
 * with either of two AppLink tenant prefixes. handle sends the path prefix to section handling and
 * the wlPath prefix to home handling. Both handlers act only with user interaction and at least
 * two path segments, read segment 1 as the tenant id, and return true at once while the tenant is
 * still being fetched. Only a successful fetch reaches navigateToDetail, which builds the detail
 * intent and gives it to the navigation manager.
 */
package com.gardator.modules.tenant.handler

import android.net.Uri
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.TenantDetailAction
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date

/**
 * hourExpandDefault is the length, in hours, of the time range opened when a link carries a from
 * date.
 */
class TenantDeepLinkHandler(
    private val intentProvider: TenantIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val tenantService: ITenantService,

    private val hourExpandDefault: Int,

    ) : IDeepLinkHandler {

    private fun navigateToDetail(
        tenant: Tenant,
        section: TenantDetailSection,
        sportId: SportId?,
        fromDate: Date?,
        action: TenantDetailAction?,
    ) {
        // A time range exists only when a from date was given. It spans hourExpandDefault hours
        // from that date, so with 2 a start of 10:00 ends at 12:00, in the tenant's time zone.
        val selectedTimeRange = fromDate?.let { date ->
            TimeZoneDateRange(
                from = date,
                to = date.addHours(hourExpandDefault),
                timeZone = tenant.address.timeZone,
            )
        }

        // Time and filters are always null here, so a link can set only tenant, sport, date range,
        // section and action.
        val intent = intentProvider.tenantDetailIntent(
            tenant = tenant,
            sportId = sportId,
            dateRange = selectedTimeRange,
            section = section,
            time = null,
            filters = null,
            action = action,
        )

        navigationManager.show(intent)
    }

    /**
     * For path segments [prefix, "42"] the tenant id is "42" and the home section opens; any
     * further segments are ignored.
     */
    private fun handleHomeLink(url: Uri, withUserInteraction: Boolean): Boolean {
        val components = url.pathSegments

        // Without user interaction, or with fewer than two segments, the link is left unhandled
        // and false is returned.
        if (withUserInteraction && components.size >= 2) {
            val tenantId = components[1].let(::TenantId)

            openHomeSection(
                tenantSection = TenantDetailSection.home,
                tenantId = tenantId,
            )

            // True means the link was taken even though the fetch has not finished; if the fetch
            // fails, nothing is shown.
            return true
        }

        return false
    }

    /**
     * Fetches the tenant and opens the given section with no sport, date or action; only the
     * success case is handled.
     */
    private fun openHomeSection(
        tenantId: TenantId,
        tenantSection: TenantDetailSection,
    ) =
        tenantService
            .fetchTenant(tenantId)
            .onFulfilled { tenant ->
                navigateToDetail(
                    tenant = tenant,
                    section = tenantSection,
                    sportId = null,
                    fromDate = null,
                    action = null,
                )
            }

    private fun handleSectionLink(url: Uri, withUserInteraction: Boolean): Boolean {
        val components = url.pathSegments

        if (withUserInteraction && components.size >= 2) {
            val tenantId = TenantId(value = components[1])
            // Segment 2 names the section; when it is missing or fromRawValue yields null, the
            // home section is used.
            val tenantSection = components
                .getOrNull(index = 2)
                ?.let(TenantDetailSection::fromRawValue)
                ?: TenantDetailSection.home

            // sport_id, from_date and action are separate optional query parameters, and each
            // stays null when absent.
            val additionalSportId: SportId? = url.getQueryParameter("sport_id")?.let(::SportId)

            // from_date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss as UTC, while the range
            // built from it later carries the tenant's time zone.
            val additionalFromDate: Date? = url
                .getQueryParameter("from_date")
                ?.let { Dates.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss", Dates.utc) }

            val additionalAction: TenantDetailAction? = url
                .getQueryParameter("action")
                ?.run(TenantDetailAction::fromRawValue)

            openSectionDetail(
                tenantId = tenantId,
                tenantSection = tenantSection,
                additionalSportId = additionalSportId,
                additionalFromDate = additionalFromDate,
                additionalAction = additionalAction,
            )

            return true
        }

        return false
    }

    /**
     * Works like openHomeSection but passes the link's sport, from date and action on to
     * navigateToDetail.
     */
    private fun openSectionDetail(
        tenantId: TenantId,
        tenantSection: TenantDetailSection,
        additionalSportId: SportId?,
        additionalFromDate: Date?,
        additionalAction: TenantDetailAction?,
    ) =
        tenantService
            .fetchTenant(tenantId)
            .onFulfilled { tenant ->
                navigateToDetail(
                    tenant = tenant,
                    section = tenantSection,
                    sportId = additionalSportId,
                    fromDate = additionalFromDate,
                    action = additionalAction,
                )
            }

    override fun canHandle(url: Uri): Boolean {
        return url.path?.startsWith(AppLink.Module.Tenant.path) == true
            || url.path?.startsWith(AppLink.Module.Tenant.wlPath) == true
    }

    override fun requiresLogin(url: Uri): Boolean {
        return false
    }

    /**
     * The tab bar is kept for every tenant link.
     */
    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        return when {
            // The path prefix is tested before wlPath, so a URL that starts with both is handled
            // as a section link.
            url.path?.startsWith(AppLink.Module.Tenant.path) == true -> {
                handleSectionLink(url, withUserInteraction)
            }
            url.path?.startsWith(AppLink.Module.Tenant.wlPath) == true -> {
                handleHomeLink(url, withUserInteraction)
            }
            else -> {
                false
            }
        }
    }

}
