/*
 * Builds navigation intents for the linked-tenant screens. Each intent pairs a newly created
 * presenter with a new fragment. Managers, service caches and the distance formatter are read from
 * the four constructor providers at every call, so each screen gets whatever the providers return
 * at that moment. The coordinator passes itself into each presenter it creates, which lets those
 * presenters ask it for further intents. Availability is not built here but handed off to the
 * tenant coordinator.
 */
package com.gardator.modules.linkedtenant.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.linkedtenant.presenter.LinkedTenantListPresenter
import com.gardator.modules.linkedtenant.presenter.LinkedTenantLoginPresenter
import com.gardator.modules.linkedtenant.presenter.LinkedTenantSearchPresenter
import com.gardator.modules.linkedtenant.view.LinkedTenantListFragment
import com.gardator.modules.linkedtenant.view.LinkedTenantLoginFragment
import com.gardator.modules.linkedtenant.view.LinkedTenantSearchFragment
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Holds only the providers and keeps no screen state, so repeated calls build independent screens.
 */
class LinkedTenantCoordinator(private val coordinatorProvider: ICoordinatorProvider,
                              private val managerProvider: IManagerProvider,
                              private val serviceProvider: IServiceProvider,
                              private val formatterProvider: IFormatterProvider) : ILinkedTenantCoordinator {

    /**
     * This override creates the linked-tenant list screen. Its presenter takes positional
     * arguments whose order must follow LinkedTenantListPresenter's constructor: coordinator, app
     * event, location, message bar and tab bar managers, then the tenant and user caches and the
     * formatter.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return PresenterNavigationIntent(LinkedTenantListPresenter(this,
                                                                   managerProvider.appEventManager,
                                                                   managerProvider.geoLocationManager,
                                                                   managerProvider.messageBarManager,
                                                                   managerProvider.tabBarNavigationManager,
                                                                   serviceProvider.tenantServiceCache,
                                                                   serviceProvider.userServiceCache,
                                                                   formatterProvider.distanceFormatter),
                                         LinkedTenantListFragment())
    }

    /**
     * The tenant and the optional success callback go straight into the login presenter, with the
     * message bar, tab bar navigation and user cache.
     */
    override fun createLoginIntent(tenant: Tenant, onLoginSuccess: (() -> Unit)?): INavigationIntent {
        return PresenterNavigationIntent(LinkedTenantLoginPresenter(tenant,
                                                                    onLoginSuccess,
                                                                    this,
                                                                    managerProvider.messageBarManager,
                                                                    managerProvider.tabBarNavigationManager,
                                                                    serviceProvider.userServiceCache),
                                         LinkedTenantLoginFragment())
    }

    /**
     * The search screen gets the same dependencies as the list screen except the app event
     * manager.
     */
    override fun createSearchIntent(): INavigationIntent {
        return PresenterNavigationIntent(LinkedTenantSearchPresenter(this,
                                                                     managerProvider.geoLocationManager,
                                                                     managerProvider.messageBarManager,
                                                                     managerProvider.tabBarNavigationManager,
                                                                     serviceProvider.tenantServiceCache,
                                                                     serviceProvider.userServiceCache,
                                                                     formatterProvider.distanceFormatter),
                                         LinkedTenantSearchFragment())
    }

    /**
     * Returns the tenant coordinator's detail intent unchanged, which may be null. The list
     * presenter shows nothing in that case.
     */
    override fun createAvailabilityIntent(sportId: SportId?, tenant: Tenant): INavigationIntent? {
        // A null sportId is passed through as is.
        return coordinatorProvider.tenantCoordinator.detail(tenant, sportId)
    }
}
