/*
 * Defines the navigation contract the favorites presenter depends on, so it can ask for a tenant
 * detail intent without knowing the concrete coordinator.
 */
package com.gardator.modules.favorite.coordinator

import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IFavoriteCoordinator : IMainCoordinator {

    fun openTenant(tenant: Tenant): INavigationIntent?
}
