/*
 * Loads the matches section of the signed-in user's own profile end to end. A ProfileInteractor
 * for user 1001 is built over real match, people, ranking and tenant services that talk to the
 * environment's server. A ProfileMatchesPresenter reads from the interactor, and a
 * ProfileMatchesObserverMiddleware attached to it links the two. The test signs in and loads
 * configuration before building the interactor, dispatches subscribe before loadMatches, and waits
 * for the state to leave loading before checking the listed match ids in order. Following is
 * replaced by an object whose fetch returns a failed promise.
 */
package com.gardator.modules.profile

import com.dalsatia.model.generic.Id
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.PeopleService
import com.dalsatia.service.RankingService
import com.dalsatia.service.TenantService
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.foundation.await
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.middleware.ProfileMatchesObserverMiddleware
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.modules.profile.profile.presenter.ProfileMatchesPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-prof-1, activity tab: the matches section of my profile loads through its presenter and observer. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    /**
     * Each test instance gets its own environment, and tearDown stops it after the test so no
     * server state carries over.
     */
    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun myMatchesSectionLoadsTheMatchIPlayed() {
        env.signIn()
        // Configuration is loaded before the interactor and presenter are built, since both take
        // it; getOrThrow makes a failed load fail the test here rather than in a later step.
        env.configuration.loadConfiguration().await().getOrThrow()
        // The viewed id 1001 is also the user that signIn logs in, so this is the own-profile
        // case.
        val interactor = ProfileInteractor(
            Id("1001"), null, null, env.configuration, env.levels,
            MatchService(MatchSearchService(env.client), MatchUpdateService(env.client), MatchSummaryService(env.client)),
            PeopleService(env.client), NoFollowing, env.profiles, RankingService(env.client), TenantService(env.client),
            UserServiceCache(UserMemoryCache(), env.users), listOf("PADEL", "TENNIS")
        )
        // The test dispatches through the presenter returned by addMiddleware, which has the
        // observer attached.
        val presenter = ProfileMatchesPresenter(interactor, env.configuration)
            .addMiddleware(ProfileMatchesObserverMiddleware(interactor))

        // subscribe is dispatched before loadMatches so the middleware is already observing the
        // interactor when the load starts.
        presenter.dispatch(ProfileMatchesAction.subscribe)
        presenter.dispatch(ProfileMatchesAction.loadMatches)

        // Ana played the seed matches m12 and m3: the section lists them, after her coming matches (league m6-m4, m14's spot, her booking m13).
        eventually { presenter.requireValue !is ProfileMatchesState.loading }
        // The cast relies on the wait above ending in the loaded state; an error state would fail
        // here with a ClassCastException rather than a mismatch.
        assertEquals(listOf("m6", "m5", "m4", "m14", "m13", "m12", "m3"), (presenter.requireValue as ProfileMatchesState.loaded).matchItems.map { it.matchId })
    }
}

/** Following is not part of this job. */
private object NoFollowing : IPeopleInteractionsManager {
    /**
     * A call that does reach this returns a failed promise instead of throwing.
     */
    override fun fetchUserInteractions(userId: Id): Promise<Unit> = Promise(IllegalStateException("not used"))
    override fun setInteractionListener(listener: ((completion: (Boolean) -> Unit) -> INavigationIntent)?) {}
}
