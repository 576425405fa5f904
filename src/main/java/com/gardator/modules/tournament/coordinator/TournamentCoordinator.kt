/*
 * Builds navigation intents for the tournament screens by assembling each screen's fragment,
 * presenter and supporting interactor, handler or middleware from the services and managers
 * injected at construction. Each method creates fresh instances on every call, and the coordinator
 * keeps no state beyond its injected dependencies. It passes itself as the internal intent
 * provider so screens can open sibling tournament screens, and forwards the injected external
 * provider for destinations outside the module. The detail and player-list screens follow one
 * construction order: the fragment is created first because the registration handler needs it as
 * its view.
 */
package com.gardator.modules.tournament.coordinator

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.screens.bottomMenu.middleware.BottomMenuNavigator
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuPresenter
import com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.handler.TournamentDeepLinkHandler
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.interactor.TournamentListInteractor
import com.gardator.modules.tournament.presenter.TournamentConfirmationPresenter
import com.gardator.modules.tournament.presenter.TournamentDetailMVIEventsMiddleware
import com.gardator.modules.tournament.presenter.TournamentDetailMVINavigatorMiddleware
import com.gardator.modules.tournament.presenter.TournamentDetailMviPresenter
import com.gardator.modules.tournament.presenter.TournamentFilterPresenter
import com.gardator.modules.tournament.presenter.TournamentListPresenter
import com.gardator.modules.tournament.presenter.TournamentPlayerListPresenter
import com.gardator.modules.tournament.presenter.TournamentRegistrationTypeSelectorPresenter
import com.gardator.modules.tournament.remoteConfig.ITournamentRemoteConfigurationProvider
import com.gardator.modules.tournament.view.TournamentConfirmationFragment
import com.gardator.modules.tournament.view.TournamentDetailComposeFragment
import com.gardator.modules.tournament.view.TournamentFilterFragment
import com.gardator.modules.tournament.view.TournamentListFragment
import com.gardator.modules.tournament.view.TournamentPlayerListFragment
import com.gardator.modules.tournament.view.TournamentRegistrationTypeSelectorFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.getString

/**
 * Implements both the public coordinator contract and the module-internal intent provider;
 * detailIntentById and detailIntent are declared by both, so one implementation serves each. The
 * injected External provider is handed to every presenter that needs navigation outside the
 * module.
 */
class TournamentCoordinator(

    private val appEventManager: IAppEventManager,
    private val intentProvider: TournamentIntentProvider.External,
    private val fileStorage: IFileStorage,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val notificationManager: INotificationManager,
    private val outgoingManager: IOutgoingManager,
    private val remoteConfiguration: ITournamentRemoteConfigurationProvider,
    private val serviceProvider: IServiceProvider,
    private val shareManager: IAppShareManager

) : ITournamentCoordinator,
    TournamentIntentProvider.Internal {

    // A new deep link handler is created on every access
    override fun getHandler(): IDeepLinkHandler = TournamentDeepLinkHandler(this, navigationManager)

    // region TournamentIntentProvider.Internal

    override fun matchWizardSortBy(): INavigationIntent {
        // The list interactor is built here and owned by the list presenter; filterIntent takes an
        // interactor of this type from its caller rather than building one.
        val interactor = TournamentListInteractor(
            fileStorage,
            locationManager,
            serviceProvider.activityService,
            serviceProvider.availabilityService,
            serviceProvider.configurationService,
            serviceProvider.userServiceCache
        )
        // The presenter gets this coordinator as its internal provider and the injected external
        // provider, so it can open both tournament screens and screens from other modules.
        val presenter = TournamentListPresenter(
            internalIntentProvider = this,
            externalIntentProvider = intentProvider,
            interactor = interactor,
            appEventManager = appEventManager,
            locationManager = locationManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            configurationService = serviceProvider.configurationService,
            userService = serviceProvider.userServiceCache
        )
        // Uses a fixed navigation id, unlike the detail and player-list intents, whose ids embed
        // the tournament id.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = TournamentListFragment(),
            navigationId = "tournament-list"
        )
    }

    override fun bottomMenuIntent(options: List<IBottomMenuItem>): INavigationIntent {
        val fragment = BottomMenuFragment()
        // The fragment is created before the presenter because the BottomMenuNavigator middleware
        // needs a reference to it; that same fragment is then paired with the presenter in the
        // intent. The string resource U is passed as the presenter's text.
        val presenter = BottomMenuPresenter(options, getString(R.string.U), showCloseIcon = false)
            .addMiddleware(BottomMenuNavigator(fragment, navigationManager))
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * Reuses the interactor supplied by the caller instead of building a new one, so the filter
     * screen works on the same interactor instance the caller holds.
     */
    override fun filterIntent(interactor: TournamentListInteractor): INavigationIntent {
        val presenter = TournamentFilterPresenter(
            externalIntentProvider = intentProvider,
            interactor = interactor,
            appEventManager = appEventManager,
            navigationManager = navigationManager
        )
        return PresenterNavigationIntent(presenter, TournamentFilterFragment())
    }

    /**
     * onSelect is handed straight to the presenter; it receives the chosen registration type and a
     * contact selection that may be null.
     */
    override fun registrationTypeSelectorIntent(
        tournament: Tournament,
        onSelect: (TournamentRegistrationType, ContactSelection?) -> Unit
    ): INavigationIntent {
        val presenter = TournamentRegistrationTypeSelectorPresenter(
            tournament = tournament,
            onSelect = onSelect,
            externalIntentProvider = intentProvider,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            userService = serviceProvider.userServiceCache
        )
        return PresenterNavigationIntent(presenter, TournamentRegistrationTypeSelectorFragment())
    }

    // endregion TournamentIntentProvider.Internal

    // region private

    private fun buildDetailIntent(tournamentId: TournamentId, tournament: Tournament?): INavigationIntent {
        // Shared by both detail entry points. The fragment is created first because the
        // registration handler takes it as its view, and the same instance is then placed in the
        // returned intent.
        val fragment = TournamentDetailComposeFragment()
        val handler = TournamentRegistrationHandler(
            internalIntentProvider = this,
            externalIntentProvider = intentProvider,
            appEventManager = appEventManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            activityService = serviceProvider.activityService,
            configurationService = serviceProvider.configurationService,
            levelService = serviceProvider.levelService,
            userService = serviceProvider.userServiceCache,
            view = fragment
        )
        // Two middlewares wrap the presenter: the navigator middleware gets both intent providers
        // plus the outgoing and navigation managers, while the events middleware gets only the app
        // event manager.
        val middlewareNavigator = TournamentDetailMVINavigatorMiddleware(
            intentProvider,
            internalIntentProvider = this,
            outgoingManager = outgoingManager,
            navigationManager = navigationManager
        )
        val middlewareEvents = TournamentDetailMVIEventsMiddleware(
            appEventManager = appEventManager
        )
        // Arguments are positional, so their order must match the presenter's constructor;
        // tournament is null when only the id is known. Middleware is attached in the order
        // events, then navigator.
        val presenter = TournamentDetailMviPresenter(
            tournamentId,
            tournament,
            handler,
            messageBarManager,
            notificationManager,
            shareManager,
            serviceProvider.activityService,
            serviceProvider.configurationService,
            serviceProvider.notificationService,
            serviceProvider.userServiceCache,
            remoteConfiguration,
            serviceProvider.tenantServiceCache,
            serviceProvider.paymentInfoService
        ).addMiddleware(middlewareEvents).addMiddleware(middlewareNavigator)
        // The navigation id embeds the id's value; for example, a tournament whose id value is 42
        // yields tournament-detail-42.
        return MVINavigationIntent(presenter = presenter, fragment = fragment, navigationId = "tournament-detail-${tournamentId.value}")
    }

    // endregion private

    // region ITournamentCoordinator / TournamentIntentProvider.Internal

    override fun detailIntentById(tournamentId: TournamentId): INavigationIntent = buildDetailIntent(tournamentId, null)
    /**
     * Unlike the by-id variant above, which passes a null tournament, this passes both the full
     * tournament and the id taken from it.
     */
    override fun detailIntent(tournament: Tournament): INavigationIntent = buildDetailIntent(tournament.tournamentId, tournament)

    /**
     * Player-list screen for an already loaded tournament; the fragment is created first so the
     * registration handler can use it as its view.
     */
    override fun playerListIntent(tournament: Tournament): INavigationIntent {
        val fragment = TournamentPlayerListFragment()
        // Builds its own registration handler, configured like the detail screen's but bound to
        // the player-list fragment.
        val handler = TournamentRegistrationHandler(
            internalIntentProvider = this,
            externalIntentProvider = intentProvider,
            appEventManager = appEventManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            activityService = serviceProvider.activityService,
            configurationService = serviceProvider.configurationService,
            levelService = serviceProvider.levelService,
            userService = serviceProvider.userServiceCache,
            view = fragment
        )
        val presenter = TournamentPlayerListPresenter(
            tournament = tournament,
            handler = handler,
            externalIntentProvider = intentProvider,
            navigationManager = navigationManager,
            userService = serviceProvider.userServiceCache
        )
        // The id suffix is interpolated from the TournamentId itself, so it is whatever that
        // type's string form produces.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = "tournament-player-list-${tournament.tournamentId}"
        )
    }

    /**
     * The confirmation screen needs only the payment intent, the tournament and the configuration
     * service; no handler, middleware or navigation id is set.
     */
    override fun confirmationIntent(paymentIntent: PaymentIntent, tournament: Tournament): INavigationIntent {
        val presenter = TournamentConfirmationPresenter(
            paymentIntent = paymentIntent,
            tournament = tournament,
            configurationService = serviceProvider.configurationService
        )
        // Omitting navigationId leaves it at PresenterNavigationIntent's default value, as in
        // filterIntent and registrationTypeSelectorIntent.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = TournamentConfirmationFragment()
        )
    }

    // endregion ITournamentCoordinator / TournamentIntentProvider.Internal
}
