/*
 * Builds the navigation intents for the reservation screens by wiring presenters, fragments and
 * middleware from the injected providers. The detail screen gets an MVI presenter with a navigator
 * middleware and an events middleware. The navigator receives this coordinator so it can later
 * request the cancelled-booking intent. Each call creates new presenters, fragments and handlers,
 * and nothing is cached.
 */
package com.gardator.modules.reservation.coordinator

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.reservation.ReservationDetailEventsMiddleware
import com.gardator.modules.reservation.ReservationDetailMVIFragment
import com.gardator.modules.reservation.ReservationDetailMVIPresenter
import com.gardator.modules.reservation.ReservationDetailNavigatorMiddleware
import com.gardator.modules.reservation.handler.ReservationDeepLinkHandler
import com.gardator.modules.reservation.presenter.ReservationCanceledPresenter
import com.gardator.modules.reservation.presenter.ReservationListPresenter
import com.gardator.modules.reservation.view.ReservationCanceledFragment
import com.gardator.modules.reservation.view.ReservationListFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler

class ReservationCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val remoteConfiguration: IRemoteConfiguration,
) : IReservationCoordinator {

    // region Override

    override fun getHandler(): IDeepLinkHandler =
        ReservationDeepLinkHandler(this, managerProvider.tabBarNavigationManager)

    override fun createReservationIntent(matchId: MatchId): INavigationIntent {
        // The navigator middleware gets this coordinator back so that a matchCancelled result can
        // call createCanceledIntent. It uses the tab bar navigation manager for dialogs and
        // dismissal.
        val navigatorMiddleware = ReservationDetailNavigatorMiddleware(
            this,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            managerProvider.outgoingManager,
        )
        val analyticsMiddleware = ReservationDetailEventsMiddleware(
            managerProvider.appEventManager
        )
        // addMiddleware is chained on the presenter, attaching the navigator middleware before the
        // analytics middleware.
        val presenter = ReservationDetailMVIPresenter(
            matchId,
            serviceProvider.matchService,
            serviceProvider.userServiceCache,
            serviceProvider.paymentInfoService
        )
            .addMiddleware(navigatorMiddleware)
            .addMiddleware(analyticsMiddleware)

        val fragment = ReservationDetailMVIFragment()
        // RESERVATION_DETAIL_ID tags the intent so the navigator middleware can dismiss this
        // screen by id, either on load failure or on onDismiss.
        return MVINavigationIntent(presenter, fragment, RESERVATION_DETAIL_ID)
    }

    override fun createCanceledIntent(match: Match): INavigationIntent {
        // The cancelled screen takes the updated match directly and uses a plain presenter intent
        // with no id given.
        val presenter = ReservationCanceledPresenter(match, serviceProvider.userServiceCache, managerProvider.tabBarNavigationManager)
        val fragment = ReservationCanceledFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    override fun matchWizardSortBy(): INavigationIntent {
        val presenter = ReservationListPresenter(
            this,
            managerProvider.messageBarManager,
            managerProvider.tabBarNavigationManager,
            serviceProvider.matchService,
            serviceProvider.userServiceCache
        )
        val fragment = ReservationListFragment()
        // The reservation list screen is registered under the user-reservations id, and its
        // presenter also receives this coordinator.
        return PresenterNavigationIntent(presenter, fragment, "user-reservations")
    }

    // endregion
}
