package com.gardator.modules.match

import android.content.ClipboardManager
import android.content.Context
import com.dalsatia.model.match.MatchId
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.descendants
import com.gardator.modules.match.presenter.friendsMatches.FriendsMatchesListPresenter
import com.gardator.modules.match.presenter.matchesforyou.MatchesForYouCarouselPresenter
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewAction
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewState
import com.gardator.modules.match.presenter.share.share.ShareMatchDialogPresenter
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewAction
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewState
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewState
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.SportId
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListPresenter
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.modules.profile.eventually
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Finding and passing on matches, through MatchCoordinator against the server stand-in: J-match-19
 * (share a match's link), J-match-20 (invite players by chat), J-match-23 (matches recommended for
 * me), J-match-24 (friends' matches).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchDiscoveryJobsTest : StartedApp() {

    @Test
    fun theShareSheetCopiesTheMatchLinkAndRunsTheChosenWay() {
        var chosen = 0
        val way = ShareMatchOptionItem(R.string.Q4, 0) { chosen++ }
        val presenter = presenterOf<ShareMatchDialogPresenter>(matches.matchMenu(null, MatchId("m1"), listOf(way)))
        val link = (presenter.requireValue as ShareMatchDialogViewState).matchUrl!!

        presenter.dispatch(ShareMatchDialogViewAction.matchUrlTapped(link))
        presenter.dispatch(ShareMatchDialogViewAction.selectMenuOption(way))

        assertTrue(link, link.contains("m1"))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, chosen)
    }

    @Test
    fun friendsMatchesAreListed() {
        signIn()
        val presenter = presenterOf<FriendsMatchesListPresenter>(matches.bookingTypeConfigure())

        presenter.dispatch(FriendsMatchesListViewAction.loadSuggestedMatch)

        val state = presenter.stateWhen<FriendsMatchesListViewState> { !it.isLoading }
        assertTrue(state.suggestedMatches.map { it.id }.toString(), state.suggestedMatches.map { it.id }.contains("m1"))
    }

    @Test
    fun theMatchesRecommendedToMeFillTheCarousel() {
        signIn()
        val presenter = presenterOf<MatchesForYouCarouselPresenter>(matches.communityMatch())

        presenter.dispatch(MatchesForYouCarouselViewAction.loadSuggestedMatches)

        val shown = presenter.stateWhen<MatchesForYouCarouselViewState> { it.suggestedMatches.isNotEmpty() }.suggestedMatches.map { it.id }
        assertTrue(shown.toString(), shown.containsAll(listOf("m1", "m2")))
    }

    /** J-match-20 on its screen: the players I played with are suggested beside my groups; picked by their rows' check icons, the invitation goes to a chat with each. */
    @Test
    fun theInviteListOffersThePlayersIPlayedWithAndInvitesThePicked() {
        signIn()
        val screen = com.gardator.modules.showScreen(RuntimeEnvironment.getApplication(), matches.chatMatch(ChatMatchItem("m1", Date(), 90,
            "Riverside Padel Club", "Europe/Madrid", "Paseo del Rio 5", null, null, emptyList(), 2, SportId.PADEL, null), true))
        val root = screen.window.decorView

        // Ana played m3 and m12 with Ben and Carla and meets both in her league matches m4, m5 and m6, and is in Ben's team in m14: both are suggested, Ben with six matches in common and Carla with five, beside her groups.
        com.gardator.modules.awaitText(root, "Ben Ortega")
        val shown = com.gardator.modules.shownTexts(root)
        val inCommon = { n: String -> com.synedor.utils.getFormattedString(com.gardator.common_utils.R.string.Q2, n) }
        assertTrue(shown.toString(), "Carla Vidal" in shown && inCommon("6") in shown && inCommon("5") in shown)

        com.gardator.modules.tapEnderAfter(root, "Carla Vidal")
        com.gardator.modules.tapEnderAfter(root, "Ben Ortega")
        com.gardator.modules.tapText(root, RuntimeEnvironment.getApplication().getString(R.string.o8))
        eventually { fetchText("/v1/chats/u:1001:1003").contains("1003") && fetchText("/v1/chats/u:1001:1002").contains("1002") }
        // Once the invitation is sent the screen closes itself, and every screen opened over it: the inbox is opened after that, as its user does.
        eventually { screen.isFinishing }

        // My inbox lists each new chat under the player's name with its match card as the last message, beside Ben's chat (c1) with his.
        val inbox = com.gardator.modules.showScreen(RuntimeEnvironment.getApplication(), coordinators.chatCoordinator.chatListIntent(false)!!)
        val card = RuntimeEnvironment.getApplication().getString(2131952172) + " RIVERSIDE PADEL CLUB"
        eventually { com.gardator.modules.shownTexts(inbox).count { it == card } >= 3 && "Carla Vidal" in com.gardator.modules.shownTexts(inbox) }
        assertTrue(com.gardator.modules.shownTexts(inbox).toString(), com.gardator.modules.shownTexts(inbox).count { it == card } >= 3 && "Carla Vidal" in com.gardator.modules.shownTexts(inbox))

        // The newest chat shows my match card: its white texts (day, level range, players) on its green backdrop, which spans it.
        com.gardator.modules.tapShownText(inbox.window.decorView, card)
        val chat = com.gardator.modules.nextScreen(RuntimeEnvironment.getApplication()).window.decorView
        fun shared() = chat.descendants().firstOrNull { it.id == com.gardator.R.id.cardLayout && it.isShown }
        eventually { shared() != null }
        val backdrop = (shared()!!.parent as android.view.View).findViewById<android.view.View>(com.gardator.R.id.imageOverlay)
        assertEquals(shared()!!.width to shared()!!.height, backdrop.width to backdrop.height)
    }

}
