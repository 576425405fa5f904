/*
 * Declares the navigation factories that ranking screens call to reach ranking and non-ranking
 * screens. It also inherits the main coordinator and deep link handler provider contracts, so one
 * implementation serves tab entry, in-module navigation and deep links.
 */
package com.gardator.modules.ranking.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IRankingCoordinator: IMainCoordinator, IDeepLinkHandlerProvider {

    fun rankingTourIntent(): INavigationIntent

    fun rankingJoinIntent(interactor: RankingDetailInteractor): INavigationIntent

    /**
     * A null ranking and a null userId are both accepted. presentingOnboarding defaults to false,
     * so callers open a plain detail screen unless they ask for onboarding.
     */
    fun rankingDetailIntent(ranking: Ranking?, userId: Id?, presentingOnboarding: Boolean = false): INavigationIntent

    /**
     * Methods with nullable results may yield no intent, and callers must handle that case.
     */
    fun userProfileIntent(user: User, sportId: SportId?): INavigationIntent?

    fun authIntent(): INavigationIntent?

    fun sportLevelIntent(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent?

    fun tenantIntent(tenant: Tenant): INavigationIntent?

    fun rankingWelcomeIntent(ranking: Ranking): INavigationIntent

    fun rankingSelectorIntent(interactor: RankingDetailInteractor): INavigationIntent

    /**
     * Both the new rank and the previous rank are passed, so the award screen receives the before
     * and after values together.
     */
    fun rankingAwardIntent(interactor: RankingDetailInteractor, newUserRank: RankingRank, oldUserRank: RankingRank): INavigationIntent

    fun urlIntent(url: String): INavigationIntent?

}
