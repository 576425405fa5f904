package com.gardator.modules.match

import androidx.lifecycle.LiveData
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.model.MatchDetailOptionTypeView
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.presenter.MatchDetailOptionsMVIPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailPartnerAddedPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailPresenter
import com.gardator.modules.match.view.detail.MatchDetailOptionsViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewState
import com.gardator.modules.profile.eventually
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.mvi.getDispatcher
import com.gardator.mozart.architecture.mvi.getViewState
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.Match
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The match screen and the sheets it opens, as MatchCoordinator builds them, against the server
 * stand-in: J-match-11 (the detail opened by its link, with its club; header of the detail), J-match-12 (join from the bottom actions),
 * J-match-18 (the options of a played match), J-match-21 (the "partner added" sheet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchDetailJobsTest : StartedApp() {

    @Test
    fun theDetailShowsTheClubAndOffersToJoinAnOpenMatch() {
        signIn()
        // The bottom actions are drawn when the match arrives, from the user the cache holds then
        // (the app's start has loaded it); the detail's own refresh of the user races the match.
        services.userServiceCache.refreshUser().await().getOrThrow()
        val intent = matches.matchDetail(MatchId("m1"), null, null, null)
        val sections = (intent.fragment as EnvironmentProvider).environment
        fun state(id: String): LiveData<*> = sections.getViewState(id)!!

        presenterOf<MatchDetailPresenter>(intent).dispatch(MatchDetailViewAction.subscribe)
        sections.getDispatcher("matchDetailHeaderInfoViewID")!!(MatchDetailHeaderInfoViewAction.subscribe)
        sections.getDispatcher("matchDetailBottomActionsViewID")!!(MatchDetailBottomActionsViewAction.subscribe)

        eventually { state("matchDetailHeaderInfoViewID").value is MatchDetailHeaderInfoStatus.initialized }
        eventually { state("matchDetailBottomActionsViewID").value is MatchDetailBottomActionsViewState.shown }
        assertTrue((state("matchDetailBottomActionsViewID").value as MatchDetailBottomActionsViewState.shown).joinButtonVisible)
    }

    @Test
    fun theMatchLinkOpensTheDetailWithItsClubAndTheClubsPicture() {
        signIn()
        val screen = openLink("gardator://matches/m1") { it is MatchDetailFragment }
        val location = (screen as EnvironmentProvider).environment.getViewState("matchDetailLocationViewID")!!
        eventually { location.value is MatchDetailLocationViewState.initialized }

        val shown = (location.value as MatchDetailLocationViewState.initialized).location
        assertEquals("Riverside Padel Club", shown.name)
        val picture = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(shown.image!!).build()).execute()
        assertEquals("image/png", picture.use { it.header("Content-Type") })
    }

    @Test
    fun aPlayedMatchOffersItsResultButNoPlayerEditing() {
        signIn()
        val interactor = detailInteractor("m3")
        eventually { interactor.match != null }

        val options = presenterOf<MatchDetailOptionsMVIPresenter>(matches.matchDetailPartnerAdded(interactor))
            .requireValue as MatchDetailOptionsViewState

        val types = options.optionList.map { it.type }
        assertTrue(types.toString(), types.containsAll(listOf(MatchDetailOptionTypeView.shareOutside, MatchDetailOptionTypeView.resultOption)))
        assertFalse(types.contains(MatchDetailOptionTypeView.editPlayers) || types.contains(MatchDetailOptionTypeView.addResult))
    }

    @Test
    fun thePartnerAddedSheetNamesWhoAddedMe() {
        signIn()
        val match = Match(JSONObject(MatchTestData.matchJson().replace("\"registrations\": []",
            "\"registrations\": [{\"user_id\": \"u1\", \"host_id\": \"u2\", \"payable_by_player\": true}]")))
        val presenter = presenterOf<MatchDetailPartnerAddedPresenter>(matches.matchDetailShare(match))

        presenter.dispatch(MatchDetailPartnerAddedViewAction.loadData)

        val state = presenter.stateWhen<MatchDetailPartnerAddedViewState> { it is MatchDetailPartnerAddedViewState.loaded }
        assertTrue(state.toString(), state.toString().contains("Ben Ortega"))
    }
}
