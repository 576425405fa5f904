/*
 * Assembles the home tab as an MVI navigation intent: a tab presenter wrapped with a fragment,
 * plus section presenters for tenants, pending actions, play and the navbar, each registered under
 * a string id. Presenters take their data from the service provider's services. Navigation goes
 * through middlewares that ask the External intent provider for intents, and event middlewares
 * report to the app event manager. Every call to matchWizardSortBy builds new presenters. A
 * matches-for-you child is added only when the remote ABC test option is not the default. The
 * coordinator also supplies the deep link handler and article intents.
 */
package com.gardator.modules.home.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.common_utils.domain.GetFriendsMatches
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.common_utils.navbar.NavbarEventsMiddleware
import com.gardator.common_utils.navbar.NavbarInboxMiddleware
import com.gardator.common_utils.navbar.NavbarNavigationMiddleware
import com.gardator.common_utils.navbar.NavbarPresenter
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.screens.matchCard.GetMorePlayerDetails
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.home.communicator.IHomeBadgeCounter
import com.gardator.modules.home.domain.FriendsMatchesHandling
import com.gardator.modules.home.domain.GetUserPendingActions
import com.gardator.modules.home.domain.HomeFriendsMatchesMapping
import com.gardator.modules.home.handler.HomeDeeplinkHandler
import com.gardator.modules.home.middleware.HomePendingActionsEventsMiddleware
import com.gardator.modules.home.middleware.HomePendingActionsNavigationMiddleware
import com.gardator.modules.home.middleware.HomePlayMviEventsMiddleware
import com.gardator.modules.home.middleware.HomePlayMviNavigator
import com.gardator.modules.home.middleware.HomeTabEventsMiddleware
import com.gardator.modules.home.middleware.HomeTabNavigatorMiddleware
import com.gardator.modules.home.middleware.HomeTenantsMviEventsMiddleware
import com.gardator.modules.home.middleware.HomeTenantsMviNavigator
import com.gardator.modules.home.presenter.HomePendingActionsMapping
import com.gardator.modules.home.presenter.HomePendingActionsMviPresenter
import com.gardator.modules.home.presenter.HomePlayMviPresenter
import com.gardator.modules.home.presenter.HomeTenantsMviPresenter
import com.gardator.modules.home.presenter.newHome.HomeTabPresenter
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addChildIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.mvi.registerPresenter
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Keeps no mutable state of its own, only the collaborators passed in. The same intentProvider
 * feeds every navigation middleware, and remoteConfiguration is read again each time a presenter
 * or the tab intent is built.
 */
class HomeCoordinator(private val appEventManager: IAppEventManager,
                      private val locationManager: ILocationManager,
                      private val navigationManager: INavigationManager,
                      private val serviceProvider: IServiceProvider,
                      private val intentProvider: HomeIntentProvider.External,
                      private val homeBadgeCommunicator: IHomeBadgeCounter,
                      private val inboxCommunicator: IInboxCommunicator,
                      private val storage: IKeyValueStorage,
                      private val fileStorage: IFileStorage,
                      private val remoteConfiguration: IHomeRemoteConfigurationProvider,
                      private val formatterProvider: IFormatterProvider) : IHomeCoordinator, HomeIntentProvider.Internal {

    /**
     * Builds the play section presenter. Its friends-matches handling combines the location
     * manager, cached user details and the match and configuration services, with distances
     * formatted by the injected distance formatter.
     */
    private fun createPlayPresenter(): HomePlayMviPresenter {
        val handling = FriendsMatchesHandling(
                locationManager = locationManager,
                getPlayersDetails = GetMorePlayerDetails(serviceProvider.userServiceCache),
                getFriendsMatches = GetFriendsMatches(
                        serviceProvider.matchService,
                        serviceProvider.userServiceCache,
                        serviceProvider.configurationService,
                        formatterProvider.distanceFormatter
                ),
                mapping = HomeFriendsMatchesMapping()
        )

        // The badge counter given to the coordinator is passed to every play presenter built here,
        // so all of them share that one instance.
        return HomePlayMviPresenter(
                locationManager = locationManager,
                badgeCounter = homeBadgeCommunicator,
                friendsMatchesHandling = handling,
                remoteConfig = remoteConfiguration
        ).apply {
            // Middlewares are attached inside apply, so the function returns the presenter itself
            // with both already added.
            addMiddleware(HomePlayMviNavigator(navigationManager, intentProvider))
            addMiddleware(HomePlayMviEventsMiddleware(appEventManager))
        }
    }

    /**
     * Builds the tenants section presenter on a suggested-tenant interactor fed by the favorite,
     * match, cached tenant and cached user services.
     */
    private fun createTenantsPresenter(): HomeTenantsMviPresenter {
        val interactor = SuggestedTenantInteractor(
                serviceProvider.favoriteService,
                serviceProvider.matchService,
                serviceProvider.tenantServiceCache,
                serviceProvider.userServiceCache
        )
        // Same pattern as the play presenter: the navigator gets the shared intent provider, and
        // the events middleware gets the app event manager.
        return HomeTenantsMviPresenter(locationManager, interactor).apply {
            addMiddleware(HomeTenantsMviNavigator(navigationManager, intentProvider))
            addMiddleware(HomeTenantsMviEventsMiddleware(appEventManager))
        }
    }

    /**
     * rescheduleLeagueMatchEnabled is read from remote configuration once, when the presenter is
     * built. A later config change only applies to the next build.

     */
    private fun createPendingActionsPresenter() =
        HomePendingActionsMviPresenter(
                GetUserPendingActions(
                        rescheduleLeagueMatchEnabled = remoteConfiguration.isEnabled,
                        activityService = serviceProvider.activityService,
                        lessonsService = serviceProvider.academyClassService,
                        debtService = serviceProvider.debtService,
                        matchService = serviceProvider.matchService,
                        userService = serviceProvider.userServiceCache,
                        profileService = serviceProvider.profileService
                ),
                HomePendingActionsMapping(serviceProvider.userServiceCache)
        )
                .addMiddleware(HomePendingActionsNavigationMiddleware(navigationManager, intentProvider))
                .addMiddleware(HomePendingActionsEventsMiddleware(appEventManager))

    /**
     * Builds the home tab. The tab presenter gets the contextual menu actions plus an events
     * middleware and a navigator middleware. It is then wrapped with a new HomeTabFragment, and
     * the four section presenters are registered on that intent.
     */
    override fun matchWizardSortBy(): INavigationIntent =
            HomeTabPresenter(HomeContextualMenuActionsProvider())
                    .addMiddleware(HomeTabEventsMiddleware(appEventManager))
                    .addMiddleware(HomeTabNavigatorMiddleware(intentProvider, navigationManager))
                    .let {
                        // The navbar placement carries the user's full name cut to at most 10
                        // characters, or an empty string when no user or name is present. The same
                        // placement object goes to the events middleware, so the presenter and its
                        // event reporting see the same value.
                        val placement = NavbarPlacement.home(serviceProvider.userServiceCache.userFirstName())
                        // The settings and notifications intents are passed as lambdas. They are
                        // only requested from the provider when the navigation middleware calls
                        // them, not while the tab is being built.
                        val navbarPresenter = NavbarPresenter(placement)
                                .addMiddleware(NavbarInboxMiddleware(inboxCommunicator))
                                .addMiddleware(NavbarEventsMiddleware(
                                        appEventManager,
                                        placement,
                                        serviceProvider.peopleServiceCache
                                ))
                                .addMiddleware(NavbarNavigationMiddleware(
                                        navigationManager = navigationManager,
                                        menuIntent = { intentProvider.openSettingsIntent() },
                                        inboxIntent = { intentProvider.openNotificationsIntent() }
                                ))

                        // Each section presenter is created fresh for this intent and registered
                        // under its fixed string id. The pending actions presenter therefore picks
                        // up the remote configuration value current at this call.
                        MVINavigationIntent(it, HomeTabFragment())
                                .registerPresenter("tenantHomeViewID", createTenantsPresenter())
                                .registerPresenter("HomePendingActionsID", createPendingActionsPresenter())
                                .registerPresenter("HomePlayID", createPlayPresenter())
                                .registerPresenter("homeNavBarView", navbarPresenter)
                    }
                    .let {
                        // Example: with abcTest equal to ABCTest.default, the intent is returned
                        // as it is. Any other option asks the provider for the matches-for-you
                        // intent and attaches it as a child under MatchesForYouViewID. If the
                        // provider returns null, the elvis branch returns the unchanged intent.
                        val currentABCTestOption = remoteConfiguration.abcTest
                        if (currentABCTestOption != ABCTest.default) {
                            (intentProvider.openMatchesForYouIntent())?.let { matchesForYouIntent ->
                                it.addChildIntent("MatchesForYouViewID", matchesForYouIntent)
                            } ?: it
                        } else {
                            it
                        }
                    }

    /**
     * Each call creates a new deep link handler bound to this coordinator and the navigation
     * manager.
     */
    override fun getHandler(): IDeepLinkHandler {
        return HomeDeeplinkHandler(this, navigationManager)
    }

    /**
     * Passes the article string unchanged to the provider as the URL, so the result is null
     * whenever the provider returns null.
     */
    override fun getArticleIntent(article: String): INavigationIntent? = intentProvider.openUrlIntent(article)
}
