/*
 * Builds the league module's screens as navigation intents, each pairing a newly made presenter
 * with a newly made fragment. The detail screen is the centre: one LeagueDetailInteractor is made
 * per opened league and shared by the detail presenter, its info, standings and matches section
 * presenters, and its enrollment handler. The coordinator also implements
 * LeagueIntentProvider.Internal and passes itself to presenters and handlers, so the options,
 * teams and confirmation screens are built here from the same interactor. Screens outside the
 * module come from the injected External provider.
 */
package com.gardator.modules.league.coordinator

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.modules.league.handler.LeagueDeepLinkHandler
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailSection
import com.gardator.modules.league.presenter.LeagueConfirmationPresenter
import com.gardator.modules.league.presenter.LeagueDetailInfoMviPresenter
import com.gardator.modules.league.presenter.LeagueDetailMatchesMviPresenter
import com.gardator.modules.league.presenter.LeagueDetailMviPresenter
import com.gardator.modules.league.presenter.LeagueDetailOptionsPresenter
import com.gardator.modules.league.presenter.LeagueStandingsMviPresenter
import com.gardator.modules.league.presenter.LeagueTeamsPresenter
import com.gardator.modules.league.view.LeagueConfirmationFragment
import com.gardator.modules.league.view.LeagueDetailFragment
import com.gardator.modules.league.view.LeagueDetailInfoFragment
import com.gardator.modules.league.view.LeagueDetailMatchesFragment
import com.gardator.modules.league.view.LeagueDetailOptionsFragment
import com.gardator.modules.league.view.LeagueDetailStandingsFragment
import com.gardator.modules.league.view.LeagueTeamsFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * Holds no mutable state of its own; every intent is built from the injected managers and the
 * services read from serviceProvider at call time.
 */
class LeagueCoordinator(
        private val appEventManager: IAppEventManager,
        private val intentProvider: LeagueIntentProvider.External,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val outgoingManager: IOutgoingManager,
        private val shareManager: IAppShareManager,
        private val serviceProvider: IServiceProvider
) : ILeagueCoordinator, IDeepLinkHandlerProvider, LeagueIntentProvider.Internal {

    /**
     * Builds the matches section of the detail screen from the shared interactor.
     */
    private fun createMatchesIntent(interactor: LeagueDetailInteractor): INavigationIntent {
        val presenter = LeagueDetailMatchesMviPresenter(
            appEventManager,
            intentProvider,
            interactor,
            messageBarManager,
            navigationManager,
        )
        val fragment = LeagueDetailMatchesFragment()
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * The standings presenter needs only the interactor.
     */
    private fun createStandingsIntent(interactor: LeagueDetailInteractor): INavigationIntent {
        val presenter = LeagueStandingsMviPresenter(interactor)
        val fragment = LeagueDetailStandingsFragment()
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * The info presenter also gets this coordinator and the outgoing manager, unlike the other two
     * section presenters.
     */
    private fun createInfoIntent(interactor: LeagueDetailInteractor): INavigationIntent {
        val presenter = LeagueDetailInfoMviPresenter(
            appEventManager,
            this,
            intentProvider,
            interactor,
            navigationManager,
            outgoingManager,
        )
        val fragment = LeagueDetailInfoFragment()
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * Called with a non-null league by openLeague and with null by openLeagueById, so the
     * interactor starts either with the league at hand or with its id alone.
     */
    private fun createDetailIntent(leagueId: LeagueId, league: League?): INavigationIntent {
        // The interactor's third parameter keeps its default value
        val interactor =  LeagueDetailInteractor(
                leagueId,
                league,
                activityService = serviceProvider.activityService,
                matchService = serviceProvider.matchService,
                tenantService = serviceProvider.tenantServiceCache,
                userService = serviceProvider.userServiceCache
        )
        // All three section intents share this one interactor with the detail presenter below, so
        // every section works from the same league.
        val infoIntent = createInfoIntent(interactor)
        val standingsIntent = createStandingsIntent(interactor)
        val matchesIntent = createMatchesIntent(interactor)
        // Made before the presenter because the presenter takes this fragment as its first
        // argument.
        val fragment = LeagueDetailFragment()

        // Only the fragments of the three section intents go into the section map; the detail
        // presenter gets its own enrollment handler and starts on the info section, the last
        // argument.
        val presenter = LeagueDetailMviPresenter(
            fragment,
            appEventManager,
            interactor,
            LeagueEnrollmentHandler(
                serviceProvider.activityService,
                appEventManager,
                this,
                intentProvider,
                serviceProvider.configurationService,
                interactor,
                serviceProvider.levelService,
                messageBarManager,
                navigationManager,
                serviceProvider.userServiceCache,
            ),
            mapOf(
                LeagueDetailSection.info to infoIntent.fragment,
                LeagueDetailSection.standings to standingsIntent.fragment,
                LeagueDetailSection.matches to matchesIntent.fragment
            ),
            this,
            intentProvider,
            messageBarManager,
            navigationManager,
            shareManager,
            LeagueDetailSection.info
        )
        // Uses the MVI intent type, as the section intents do, while the options, confirmation and
        // teams screens below use PresenterNavigationIntent.
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * The league's own leagueId is used, so the id and the league passed on always agree.
     */
    override fun openLeague(league: League) = createDetailIntent(
        leagueId = league.leagueId,
        league = league
    )

    override fun openLeagueById(leagueId: LeagueId) = createDetailIntent(
        leagueId = leagueId,
        league = null
    )

    /**
     * Makes a new deep-link handler on each call, giving it this coordinator and the navigation
     * manager.
     */
    override fun getHandler(): IDeepLinkHandler = LeagueDeepLinkHandler(this, navigationManager)

    /**
     * Reuses the interactor of the detail screen that asked for it, so options act on the same
     * league state.
     */
    override fun createOptionsIntent(league: League, interactor: LeagueDetailInteractor): INavigationIntent {
        // With no user in the cache the options screen is never built; the caller gets the
        // authentication intent from the External provider instead.
        val user = serviceProvider.userServiceCache.user.value ?: return intentProvider.createAuthIntent()
        // The options screen gets its own enrollment handler, built with the same arguments as the
        // detail screen's one.
        val presenter = LeagueDetailOptionsPresenter(
            appEventManager,
            interactor,
            user.id,
            intentProvider,
            messageBarManager,
            navigationManager,
            shareManager,
            serviceProvider.activityService,
            LeagueEnrollmentHandler(
                serviceProvider.activityService,
                appEventManager,
                this,
                intentProvider,
                serviceProvider.configurationService,
                interactor,
                serviceProvider.levelService,
                messageBarManager,
                navigationManager,
                serviceProvider.userServiceCache,
            ),
        )
        val fragment = LeagueDetailOptionsFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    /**
     * Needs no interactor; the confirmation presenter is built only from the payment, the league
     * and the configuration service.
     */
    override fun createConfirmationIntent(paymentIntent: PaymentIntent, league: League): INavigationIntent {
        val presenter = LeagueConfirmationPresenter(
            paymentIntent,
            league,
            serviceProvider.configurationService,
        )
        val fragment = LeagueConfirmationFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

    /**
     * Like the options screen, it shares the caller's interactor and builds its own enrollment
     * handler.
     */
    override fun createTeamsIntent(league: League, interactor: LeagueDetailInteractor): INavigationIntent {
        val presenter =  LeagueTeamsPresenter(
            league,
            appEventManager,
            intentProvider,
            LeagueEnrollmentHandler(
                serviceProvider.activityService,
                appEventManager,
                this,
                intentProvider,
                serviceProvider.configurationService,
                interactor,
                serviceProvider.levelService,
                messageBarManager,
                navigationManager,
                serviceProvider.userServiceCache,
            ),
            interactor,
            navigationManager,
            shareManager,
        )
        val fragment = LeagueTeamsFragment()
        return PresenterNavigationIntent(presenter, fragment)
    }

}
