/*
 * Builds navigation intents for the availability search feature by wiring presenters, fragments
 * and interactors from the injected providers. createSearchIntent creates one interactor and hands
 * it to the main, list and map presenters, so all three work on the same instance. It then nests
 * the list and map presenters into the main fragment's containers. createFilterIntent reuses an
 * interactor it is given instead of making one. The coordinator holds no mutable state: each call
 * builds fresh objects from its constructor dependencies, and getHandler also returns a new
 * handler on each call.
 */
package com.gardator.modules.availability.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.R
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.IFileStorage
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.availability.handler.AvailabilityDeepLinkHandler
import com.gardator.modules.availability.interactor.AvailabilitySearchFilter
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.presenter.AvailabilitySearchPresenter
import com.gardator.modules.availability.presenter.filter.AvailabilitySearchFilterPresenter
import com.gardator.modules.availability.presenter.list.AvailabilitySearchListPresenter
import com.gardator.modules.availability.presenter.map.AvailabilitySearchMapPresenter
import com.gardator.modules.availability.view.AvailabilitySearchFragment
import com.gardator.modules.availability.view.filter.AvailabilitySearchFilterFragment
import com.gardator.mozart.architecture.presenter.IPresenter
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.architecture.presenter.attachPresenter
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

/**
 * Availability coordinator.
 */
class AvailabilityCoordinator(
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val storage: IKeyValueStorage,
    private val fileStorage: IFileStorage,
    private val formatterProvider: IFormatterProvider,
    private val externalIntentProvider: AvailabilityIntentProvider.External) :
    AvailabilityIntentProvider.Internal,
    IAvailabilityCoordinator {

    // region Intents

    override fun createFilterIntent(interactor: AvailabilitySearchInteractor): INavigationIntent {
        // The filter presenter receives the caller's interactor, so the filter screen operates on
        // that same instance rather than a new one.
        val presenter = AvailabilitySearchFilterPresenter(
            interactor,
            managerProvider.appEventManager,
            managerProvider.tabBarNavigationManager,
            formatterProvider.distanceFormatter
        )

        // A new fragment instance is created for every intent, paired with the presenter built
        // just above.
        return PresenterNavigationIntent(presenter, AvailabilitySearchFilterFragment())
    }

    fun createSearchIntent(filters: AvailabilitySearchFilter?): INavigationIntent {
        // Filters may be null, as matchWizardSortBy passes. A fresh interactor is built on every
        // call, so two search intents never share one.
        val interactor = AvailabilitySearchInteractor(
            filters,
            managerProvider.geoLocationManager,
            serviceProvider.availabilityService,
            serviceProvider.configurationService,
            serviceProvider.favoriteService,
            serviceProvider.matchService,
            serviceProvider.tenantServiceCache,
            serviceProvider.userServiceCache,
            fileStorage
        )

        // Passing this supplies the Internal provider, which is where createFilterIntent lives,
        // next to the External provider for screens outside this feature.
        val mainPresenter = AvailabilitySearchPresenter(
            interactor,
            this,
            externalIntentProvider,
            managerProvider.appEventManager,
            managerProvider.geoLocationManager,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager
        )

        // Built after mainPresenter because both the list and map presenters take it as a
        // constructor argument, together with the same interactor.
        val listPresenter = AvailabilitySearchListPresenter(
            mainPresenter,
            interactor,
            managerProvider.favoriteManager,
            formatterProvider.distanceFormatter
        )

        val mapPresenter = AvailabilitySearchMapPresenter(
            mainPresenter,
            interactor,
            managerProvider.appEventManager,
            formatterProvider.distanceFormatter
        )

        // List and map presenters go into the fragment containers of the main fragment's layout.
        return PresenterNavigationIntent(mainPresenter, AvailabilitySearchFragment())
            .attachPresenter(R.id.firstFragmentContainer, listPresenter as IPresenter<IView>)
            .attachPresenter(R.id.secondFragmentContainer, mapPresenter as IPresenter<IView>)
    }

    // endregion

    // region IDeepLinkHandlerProvider

    /** Returns the deep link handler. */
    override fun getHandler(): IDeepLinkHandler {
        // The handler gets the External provider rather than this coordinator, so it reaches
        // screens through external intents and the tab bar manager.
        return AvailabilityDeepLinkHandler(
            externalIntentProvider,
            managerProvider.tabBarNavigationManager,
            serviceProvider.tenantServiceCache
        )
    }

    // endregion

    // region IMainCoordinator

    /** Returns the coordinator main intent. */
    override fun matchWizardSortBy(): INavigationIntent {
        // Passes null filters, which createSearchIntent hands directly to the new interactor.
        return createSearchIntent(null)
    }

    // endregion
}
