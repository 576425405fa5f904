/*
 * Declares the navigation entry points for tenant screens, combining the coordinator and deep-link
 * provider roles.
 */
package com.gardator.modules.tenant.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.TenantDetailAction
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

interface ITenantCoordinator : ICoordinator, IDeepLinkHandlerProvider {
    /**
     * Builds an intent for a tenant's detail screen. Only tenant is required; the other arguments
     * default to null, and origin defaults to navigation.
     */
    fun detail(
        tenant: Tenant,
        sportId: SportId? = null,
        dateRange: TimeZoneDateRange? = null,
        section: TenantDetailSection? = null,
        preselectedDateTime: Date? = null,
        analyticsCustomAttributes: Map<*, *>? = null,
        origin: TenantDetailOrigin = TenantDetailOrigin.navigation,
        tenantDetailAction: TenantDetailAction? = null,
    ): INavigationIntent

    /**
     * An intent exposed without arguments, alongside the parameterised detail.
     */
    val navigationIntent: INavigationIntent
}
