/*
 * Builds the discovery module's navigation intents by wiring new views, presenters, domain use
 * cases and middlewares from the injected services. Each intent method creates a new fragment and
 * presenter, chains middlewares onto the presenter, and pairs the two in an MVINavigationIntent.
 * The coordinator passes itself to the suggestions navigator as the internal intent provider, so
 * that navigator can reach the onboarding carousel built here. The onboarding display control is
 * shared by both flows.
 */
package com.gardator.modules.discovery.coordinator

import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.screens.matchCard.GetMorePlayerDetails
import com.gardator.common_utils.screens.tutorial.middleware.TutorialCarouselNavigator
import com.gardator.common_utils.screens.tutorial.presenter.TutorialCarouselPresenter
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselFragment
import com.gardator.modules.discovery.R
import com.gardator.modules.discovery.domain.GetDiscoveryFilters
import com.gardator.modules.discovery.domain.GetDiscoverySuggestedMatches
import com.gardator.modules.discovery.domain.GetUserLocation
import com.gardator.modules.discovery.domain.SuggestionsTabAdvicesProvisioning
import com.gardator.modules.discovery.middleware.onboarding.DiscoveryOnboardingMiddleware
import com.gardator.modules.discovery.middleware.onboarding.IDiscoveryOnboardingDisplayControl
import com.gardator.modules.discovery.middleware.suggestion.SuggestionsTabEventsMiddleware
import com.gardator.modules.discovery.middleware.suggestion.SuggestionsTabNavigator
import com.gardator.modules.discovery.middleware.suggestion.SuggestionsTabObserverMiddleware
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsTabMapping
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsTabPresenter
import com.gardator.modules.discovery.remoteconfig.IDiscoveryRemoteConfigProvider
import com.gardator.modules.discovery.view.onboarding.DiscoveryOnboardingPages
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class DiscoveryCoordinator(
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val navigationManager: INavigationManager,
    private val serviceProvider: IServiceProvider,
    private val externalIntentProvider: DiscoveryIntentProvider.External,
    private val remoteConfig: IDiscoveryRemoteConfigProvider,
    private val discoveryOnboardingDisplayControl: IDiscoveryOnboardingDisplayControl
) : IDiscoveryCoordinator, DiscoveryIntentProvider.Internal {

    /**
     * Builds the suggestions tab; nothing is cached, so every call yields a new fragment,
     * presenter and set of use cases.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        val view = SuggestionsTabFragment()
        val provideLocation = GetUserLocation(locationManager)
        // The filter loader takes the location use case, so filters are built around the user's
        // current coordinate.
        val provideFilters = GetDiscoveryFilters(
            serviceProvider.configurationService,
            serviceProvider.levelService,
            provideLocation
        )
        val suggestedMatches = GetDiscoverySuggestedMatches(serviceProvider.discoveryService)
        val morePlayerDetails = GetMorePlayerDetails(serviceProvider.userServiceCache)
        // Middlewares are chained onto the value each addMiddleware returns, in this order:
        // observer, then navigator, then events. The observer middleware receives the session's
        // value as read when this intent is built, not the observable itself.
        val presenter = SuggestionsTabPresenter(
            serviceProvider.userServiceCache,
            provideFilters,
            suggestedMatches,
            morePlayerDetails,
            SuggestionsTabMapping(),
            SuggestionsTabAdvicesProvisioning(),
            DiscoveryContextualMenuActionsProvider(),
            remoteConfig.showDiscoveryPlusButton
        ).addMiddleware(
            SuggestionsTabObserverMiddleware(
                serviceProvider.chatService,
                serviceProvider.userServiceCache.observeUserSession().value
            )
        ).addMiddleware(
            SuggestionsTabNavigator(
                externalIntentProvider,
                this,
                navigationManager,
                discoveryOnboardingDisplayControl
            )
        ).addMiddleware(SuggestionsTabEventsMiddleware(appEventManager))
        // No tag is passed here, unlike the onboarding intent below.
        return MVINavigationIntent(presenter, view)
    }


    /**
     * Builds the onboarding tutorial carousel, titled with the discovery tab name and showing
     * DiscoveryOnboardingPages.pages.
     */
    override fun discoveryOnboardingIntent(): INavigationIntent {
        val fragment = TutorialCarouselFragment()
        // DiscoveryOnboardingMiddleware gets the same display control that SuggestionsTabNavigator
        // receives.
        val presenter = TutorialCarouselPresenter(
            R.string.discovery_tab_name,
            DiscoveryOnboardingPages.pages
        ).addMiddleware(
            TutorialCarouselNavigator("discovery-onboarding", navigationManager)
        ).addMiddleware(
            DiscoveryOnboardingMiddleware(
                discoveryOnboardingDisplayControl
            )
        )
        // The "discovery-onboarding" string given to the navigator is reused as this intent's tag.
        return MVINavigationIntent(presenter, fragment, "discovery-onboarding")
    }
}
