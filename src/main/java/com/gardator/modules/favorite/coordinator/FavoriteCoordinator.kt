/*
 * Builds the favorites list screen by wiring a presenter to dependencies taken from the manager,
 * service and formatter providers, then pairs it with a new fragment inside a navigation intent.
 * Opening a tenant is handed to the tenant coordinator, so the presenter only receives intents and
 * never builds detail screens itself. The presenter keeps a reference to this coordinator and
 * calls back into it when a row is selected.
 */
package com.gardator.modules.favorite.coordinator

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.favorite.presenter.FavoriteListPresenter
import com.gardator.modules.favorite.view.FavoriteListFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The FavoriteCoordinator is responsible for coordinating everything regarding favorite tenants
 */

internal class FavoriteCoordinator(
        private val coordinatorProvider: ICoordinatorProvider,
        private val managerProvider: IManagerProvider,
        private val serviceProvider: IServiceProvider,
        private val formatterProvider: IFormatterProvider
) : IFavoriteCoordinator {

    /**
     * Each call creates a new presenter and a new fragment, and passes this coordinator to the
     * presenter so that its openTenant calls come back here.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        val presenter = FavoriteListPresenter(
                coordinator = this,
                appEventManager = managerProvider.appEventManager,
                locationManager = managerProvider.geoLocationManager,
                navigationManager = managerProvider.tabBarNavigationManager,
                favoriteService = serviceProvider.favoriteService,
                distanceFormatter = formatterProvider.distanceFormatter)
        return PresenterNavigationIntent(
                presenter,
                FavoriteListFragment())
    }

    /**
     * Returns whatever the tenant coordinator gives, including null, which the presenter takes to
     * mean there is nothing to show.
     */
    override fun openTenant(tenant: Tenant): INavigationIntent? {
        return coordinatorProvider.tenantCoordinator.detail(tenant)
    }

}
