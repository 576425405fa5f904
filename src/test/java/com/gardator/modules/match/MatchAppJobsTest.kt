package com.gardator.modules.match

import android.net.Uri
import com.dalsatia.model.match.MatchId
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogViewAction
import com.gardator.common_utils.dialog.view.CongratsDialogViewState
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.modules.match.presenter.CreateMatchDialogPresenter
import com.gardator.modules.match.presenter.history.MatchHistoryListPresenter
import com.gardator.modules.match.view.CreateMatchDialogViewAction
import com.gardator.modules.match.view.history.MatchHistoryAction
import com.gardator.modules.match.view.history.MatchHistoryListFragment
import com.gardator.modules.match.view.history.MatchHistoryListState
import com.gardator.modules.match.view.history.MatchHistoryListStateContent
import com.gardator.modules.match.handler.MatchDeepLinkHandler
import com.gardator.modules.profile.RecordingNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Match jobs through the coordinator the app builds, against the server stand-in: J-match-5 (kind
 * of match to create), J-match-25 (my match history), J-match-28 (congratulations dialog),
 * J-match-29 (the my-matches link).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchAppJobsTest : StartedApp() {

    @Test
    fun choosingACommunityMatchAnswersTrue() {
        val chosen = mutableListOf<Boolean>()
        val presenter = presenterOf<CreateMatchDialogPresenter>(matches.matchOptionPicker { chosen += it })

        presenter.dispatch(CreateMatchDialogViewAction.selectMatchType(CreateMatchItem.communityMatch))
        presenter.dispatch(CreateMatchDialogViewAction.submit)

        assertEquals(listOf(true), chosen)
    }

    @Test
    fun theCongratulationsButtonRunsItsCallback() {
        var tapped = 0
        val presenter = presenterOf<CongratsDialogPresenter>(matches.confirmationDialog("Joined", "See you", {}, { tapped++ }))

        presenter.dispatch(CongratsDialogViewAction.didTapMainButton)

        assertEquals(1, tapped)
        assertEquals("Joined", (presenter.requireValue as CongratsDialogViewState).item.subtitle)
    }

    @Test
    fun myHistoryListsThePlayedMatchIPlayedIn() {
        signIn()
        val presenter = presenterOf<MatchHistoryListPresenter>(matches.matchEditPlayers())

        presenter.dispatch(MatchHistoryAction.OnViewAppear)

        val state = presenter.stateWhen<MatchHistoryListState> { (it.content as? MatchHistoryListStateContent.Results)?.state?.itemsPast?.isNotEmpty() == true }
        val past = (state.content as MatchHistoryListStateContent.Results).state.itemsPast
        assertEquals(listOf("m3"), past.map { it.matchId })
    }

    @Test
    fun theMyMatchesLinkOpensTheHistory() {
        val navigation = RecordingNavigation(RuntimeEnvironment.getApplication())
        val handler = MatchDeepLinkHandler(matches, app.managerProvider.appEventManager, navigation, services.matchService,
            services.tenantServiceCache, services.userServiceCache, app.storage)
        val link = Uri.parse("https://gardator.test/matches/my_matches")

        assertTrue(handler.canHandle(link) && handler.handle(link, appRelaunched = false, withUserInteraction = true))

        assertTrue(navigation.shown.single().fragment is MatchHistoryListFragment)
    }
}
