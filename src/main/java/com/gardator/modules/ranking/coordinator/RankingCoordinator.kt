/*
 * Builds navigation intents for the ranking screens and hands requests for other screens to other
 * coordinators. Each ranking screen pairs a new presenter with a new fragment inside a
 * PresenterNavigationIntent with an id string. The detail screen builds its own interactors here.
 * Join, selector and award reuse the interactor the caller passes in. Profile, auth, level, tenant
 * and web intents come from coordinatorProvider. The main tab intent opens the detail screen with
 * no ranking and with onboarding on. urlIntent returns the web coordinator's main intent, and
 * getHandler builds a new deep link handler on each call.
 */
package com.gardator.modules.ranking.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.ranking.handler.RankingDeepLinkHandler
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.interactor.RankingUserInteractor
import com.gardator.modules.ranking.presenter.RankingAwardPresenter
import com.gardator.modules.ranking.presenter.RankingDetailPresenter
import com.gardator.modules.ranking.presenter.RankingJoinPresenter
import com.gardator.modules.ranking.presenter.RankingSelectorPresenter
import com.gardator.modules.ranking.presenter.RankingTourPresenter
import com.gardator.modules.ranking.presenter.RankingWelcomePresenter
import com.gardator.modules.ranking.view.RankingAwardFragment
import com.gardator.modules.ranking.view.RankingDetailFragment
import com.gardator.modules.ranking.view.RankingJoinFragment
import com.gardator.modules.ranking.view.RankingSelectorFragment
import com.gardator.modules.ranking.view.RankingTourFragment
import com.gardator.modules.ranking.view.RankingWelcomeFragment
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory

/**
 * Services and managers are read from the providers at each call, so every intent gets whatever
 * instances the providers return at that moment. Presenters that receive coordinator = this
 * navigate onward through this class. userProfileIntent returns null when sportId is null.
 * sportLevelIntent replaces a null completeCallback with an empty lambda.
 */
class RankingCoordinator(private val coordinatorProvider: ICoordinatorProvider,
                         private val managerProvider: IManagerProvider,
                         private val serviceProvider: IServiceProvider,
                         private val storage: IKeyValueStorage): IRankingCoordinator {

    /* RANKING TOUR */
    override fun rankingTourIntent(): INavigationIntent {
        // The tour presenter gets only the event manager and the tab bar navigation manager. It
        // gets no coordinator or services.
        val presenter = RankingTourPresenter(
                appEventManager = managerProvider.appEventManager,
                navigationManager = managerProvider.tabBarNavigationManager)
        // The navigation id is the fixed string "ranking-tour", so every tour intent carries the
        // same id.
        return PresenterNavigationIntent(
                presenter = presenter,
                fragment = RankingTourFragment(),
                navigationId = "ranking-tour")
    }

    /* RANKING JOIN */
    override fun rankingJoinIntent(interactor: RankingDetailInteractor): INavigationIntent {
        // The interactor is passed through, not created here, so the join screen works with the
        // instance the caller holds. Tenant and user data come from the cache-backed services.
        val presenter = RankingJoinPresenter(
                interactor = interactor,
                appEventManager = managerProvider.appEventManager,
                coordinator = this,
                messageBarManager = managerProvider.messageBarManager,
                navigationManager = managerProvider.tabBarNavigationManager,
                configurationService = serviceProvider.configurationService,
                levelService = serviceProvider.levelService,
                tenantService = serviceProvider.tenantServiceCache,
                userService = serviceProvider.userServiceCache)
        // The fixed id "ranking-join" does not depend on the ranking in the interactor.
        return PresenterNavigationIntent(presenter = presenter, fragment = RankingJoinFragment(), navigationId = "ranking-join")
    }

    /* RANKING DETAIL */
    override fun rankingDetailIntent(ranking: Ranking?, userId: Id?, presentingOnboarding: Boolean): INavigationIntent {
        /* INTERACTORS */
        val userInteractor = RankingUserInteractor(
                authenticationService = serviceProvider.authenticationService,
                levelService = serviceProvider.levelService,
                userService = serviceProvider.userServiceCache)
        // When userId is null, userRanking falls back to the value the user session observable
        // currently holds. The intent id is built from the ranking id value. For example, a
        // ranking whose id value is "42" gives "ranking-detail-42", and a null ranking gives
        // "ranking-detail-main". The main tab intent also lands here, with a null ranking and the
        // session user.
        val interactor = RankingDetailInteractor(
                ranking = ranking,
                userRanking = userId ?: serviceProvider.userServiceCache.observeUserSession().value,
                levelService = serviceProvider.levelService,
                rankingService = serviceProvider.rankingService,
                userService = serviceProvider.userServiceCache)
        /* PRESENTER */
        val presenter = RankingDetailPresenter(
                presentingOnboarding = presentingOnboarding,
                rankingInteractor = interactor,
                userInteractor = userInteractor,
                coordinator = this,
                appEventManager = managerProvider.appEventManager,
                messageBarManager = managerProvider.messageBarManager,
                navigationManager = managerProvider.tabBarNavigationManager,
                storage = storage,
                sponsorHelper = SponsorHelperFactory.create())
        /* INTENT */
        return PresenterNavigationIntent(
                presenter = presenter,
                fragment = RankingDetailFragment(),
                navigationId = "ranking-detail-${ranking?.id?.value ?: "main"}")
    }

    /* USER PROFILE */
    override fun userProfileIntent(user: User, sportId: SportId?): INavigationIntent? =
        sportId?.let { coordinatorProvider.profileCoordinator.openUserProfile(user, it) }

    /* AUTH */
    override fun authIntent(): INavigationIntent? =
            coordinatorProvider.authCoordinator.createOnboardingIntent()

    /* SPORT LEVEL */
    override fun sportLevelIntent(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent? =
            coordinatorProvider.levelCoordinator
                .levelFlowIntent(
                    sportId = sportId,
                    completeCallback = completeCallback ?: {},
                    closeCallback = {})

    /* MAIN */
    override fun matchWizardSortBy(): INavigationIntent =
        rankingDetailIntent(
            ranking = null,
            userId = serviceProvider.userServiceCache.observeUserSession().value,
            presentingOnboarding = true)

    /* TENANT */
    override fun tenantIntent(tenant: Tenant): INavigationIntent? =
            coordinatorProvider.tenantCoordinator
                .detail(tenant = tenant, section = TenantDetailSection.play)

    /* RANKING WELCOME */
    override fun rankingWelcomeIntent(ranking: Ranking): INavigationIntent {
        // The welcome presenter is built from the ranking alone, with no services, managers or
        // coordinator.
        val presenter = RankingWelcomePresenter(ranking = ranking)
        // Here the id interpolates ranking.id itself, not ranking.id.value as the detail intent
        // does. The suffix is therefore the Id's string form.
        return PresenterNavigationIntent(presenter = presenter, fragment = RankingWelcomeFragment(), navigationId = "ranking-welcome-${ranking.id}")
    }

    /* RANKING SELECTOR */
    override fun rankingSelectorIntent(interactor: RankingDetailInteractor): INavigationIntent {
        // The selector uses the caller's interactor, so any choice it makes acts on that same
        // instance.
        val presenter = RankingSelectorPresenter(
                interactor = interactor,
                appEventManager = managerProvider.appEventManager,
                navigationManager = managerProvider.tabBarNavigationManager,
                levelService = serviceProvider.levelService)
        // The fixed id "ranking-selector" is the same for every selector intent.
        return PresenterNavigationIntent(presenter = presenter, fragment = RankingSelectorFragment(), navigationId = "ranking-selector")
    }

    /* RANKING AWARD */
    override fun rankingAwardIntent(interactor: RankingDetailInteractor, newUserRank: RankingRank, oldUserRank: RankingRank): INavigationIntent {
        // Both ranks are handed to the presenter unchanged, together with the shared interactor.
        val presenter = RankingAwardPresenter(
                interactor = interactor,
                newUserRank = newUserRank,
                oldUserRank = oldUserRank,
                appEventManager = managerProvider.appEventManager,
                levelService = serviceProvider.levelService,
                userService = serviceProvider.userServiceCache)
        // The id "ranking-award" is fixed and does not depend on either rank.
        return PresenterNavigationIntent(presenter = presenter, fragment = RankingAwardFragment(), navigationId = "ranking-award")
    }

    /* HANDLER */
    override fun getHandler(): IDeepLinkHandler =
            RankingDeepLinkHandler(coordinator = this,
                    messageBarManager = managerProvider.messageBarManager,
                    navigationManager = managerProvider.tabBarNavigationManager,
                    rankingService = serviceProvider.rankingService,
                    userService = serviceProvider.userServiceCache)

    /* URL */
    override fun urlIntent(url: String): INavigationIntent? =
            coordinatorProvider.getWebCoordinator(url = url, title = null)
                .matchWizardSortBy()

}
