package com.gardator.modules.match

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.model.MatchDetailOptionTypeView
import com.gardator.modules.match.presenter.MatchDetailOptionsMVIPresenter
import com.gardator.modules.match.view.detail.MatchDetailOptionsViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.modules.match.editplayers.view.MatchEditPlayersMVIFragment
import com.gardator.modules.showing
import com.gardator.modules.descendants
import com.synedor.utils.getString
import com.gardator.modules.profile.eventually
import androidx.compose.ui.semantics.getOrNull
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.mvi.getViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The match screen and the sheets it opens, as MatchCoordinator builds them, against the server
 * stand-in: J-match-11 (the detail opened by its link, with its club), J-match-12 (join an open match from its bottom action, through the teams),
 * J-match-18 (the options of a played match), J-match-16 (add its result from them), J-match-17 (rate
 * and follow its other players, asked as it opens), J-match-21 (the "partner added" and level-confidence sheets).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchDetailJobsTest : StartedApp() {

    @Test
    fun iJoinAnOpenMatchFromItsDetailByTakingAnEmptySpot() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m1", MatchDetailFragment::class.java)

        // The bottom action to join shows the spot's price, and opens the teams with their empty spots.
        com.gardator.modules.tapText(detail.requireView(), getString(R.string.w3).format("€8"))
        val teams = com.gardator.modules.nextScreen(application)
        teams.showing(MatchEditPlayersMVIFragment::class.java)
        com.gardator.modules.tapText(teams.window.decorView, getString(R.string.v5))

        // The stand-in answers the match with the new player, whose level and gender the app reads.
        eventually { fetch("/v1/matches/m1").getJSONArray("teams").toString().contains("\"1001\"") }
        com.gardator.modules.awaitText(teams.window.decorView, "Ana Ruiz")

        // Back on the detail, rejecting the split payment, confirmed, takes me and my spot to pay out: it offers the join again.
        teams.finish()
        com.gardator.modules.tapText(detail.requireView(), "Match detail reject split payment")
        com.gardator.modules.tapDialogButton("Remove")
        com.gardator.modules.waitFor { getString(R.string.w3).format("€8") in com.gardator.modules.shownTexts(detail.requireView()) }
        assertEquals(0, fetch("/v1/matches/m1").getJSONObject("registration_info").getJSONArray("registrations").length())
    }

    @Test
    fun theConfidenceInfoOfAMatchWithAMinimumComparesItWithMine() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m1", MatchDetailFragment::class.java)

        // m1 asks for 35% level confidence, Ana has 60%: the type card shows her margin, its info icon the sheet.
        com.gardator.modules.awaitText(detail.requireView(), "25%")
        tapBeside(detail.requireView(), getString(R.string.A2))

        val sheet = com.gardator.modules.nextScreen(application)
        sheet.showing(com.gardator.modules.match.view.detail.MatchDetailConfidenceInfoFragment::class.java)
        val info = com.gardator.modules.viewTexts(sheet.window.decorView).joinToString()
        assertTrue(info, info.contains("35%") && info.contains("60%"))
    }

    /** J-match-19: the detail's share button opens the share sheet, whose copy-link choice puts the match's link on the clipboard. */
    @Test
    fun theShareSheetsCopyLinkPutsTheMatchsLinkOnTheClipboard() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m1", MatchDetailFragment::class.java)
        com.gardator.modules.awaitText(detail.requireView(), "Riverside Padel Club")

        // The bar's share button stands just left of its last one (the options).
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        val icons = com.gardator.modules.composeRoots(detail.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { node -> node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null &&
                tree(node).none { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text) != null } }
        val more = icons.last().boundsInWindow
        icons.last { it.boundsInWindow.right <= more.left && it.boundsInWindow.bottom <= more.bottom }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        com.gardator.foundation.idleMain()
        val sheet = com.gardator.modules.nextScreen(application)
        sheet.showing(com.gardator.modules.match.view.share.share.ShareMatchDialogFragment::class.java)
        com.gardator.modules.tapText(sheet.window.decorView, getString(R.string.P4))

        val clipboard = application.getSystemService(android.content.ClipboardManager::class.java)
        val copied = clipboard.primaryClip?.getItemAt(0)?.text.toString()
        assertTrue(copied, copied.endsWith("/matches/m1"))
    }

    /** Taps the last clickable node beside (under the nearest parent holding one) the node showing the text, such as its info icon. */
    private fun tapBeside(root: android.view.View, text: String) {
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        fun clicks(n: androidx.compose.ui.semantics.SemanticsNode) = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        val label = com.gardator.modules.composeRoots(root).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString() == text }
        generateSequence(label.parent) { it.parent }.firstNotNullOf { parent -> tree(parent).lastOrNull { it != parent && clicks(it) != null } }
            .let { clicks(it)!!.action!!.invoke() }
        com.gardator.foundation.idleMain()
    }

    /**
     * J-match-11: the link opens the detail with its club and the club's picture; the header of a match with no level
     * range (m12) shows its gender, level and price apart, the gender and the price on one line (measured as drawn:
     * native graphics); the top bar's back, share and options icons are 48 dp a side to tap.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theMatchLinkOpensTheDetailWithItsClubAndTheClubsPicture() {
        signInOnboarded()
        val screen = com.gardator.modules.openLink(org.robolectric.RuntimeEnvironment.getApplication(), "gardator://matches/m12", MatchDetailFragment::class.java)
        val header = listOf("E1", getString(R.string.match_detail_level_empty), "€8")
        val bounds = header.map { com.gardator.modules.shownNode(screen.requireView(), it).boundsInWindow }
        bounds.forEachIndexed { i, box -> bounds.drop(i + 1).forEach { assertFalse("$box overlaps $it", box.overlaps(it)) } }
        assertEquals(listOf(1, 1), listOf(header[0], header[2]).map { com.gardator.modules.shownLines(screen.requireView(), it) })
        val bar = com.gardator.modules.composeRoots(screen.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.single() in setOf("leading icon", "trailing icon") }
        assertTrue("top bar: ${bar.map { it.size }}", bar.size == 3 && bar.all { minOf(it.size.width, it.size.height) >= 48 * screen.resources.displayMetrics.density })
        val location = (screen as EnvironmentProvider).environment.getViewState("matchDetailLocationViewID")!!
        eventually { location.value is MatchDetailLocationViewState.initialized }

        val shown = (location.value as MatchDetailLocationViewState.initialized).location
        assertEquals("Riverside Padel Club", shown.name)
        val picture = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(shown.image!!).build()).execute()
        assertEquals("image/png", picture.use { it.header("Content-Type") })
    }

    /** J-match-11: the detail asks its collapsible header for no divider, so none is drawn under the top bar (native graphics). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theMatchDetailsTopBarDrawsNoDividerOverItsHeader() {
        signInOnboarded()
        val screen = com.gardator.modules.openLink(org.robolectric.RuntimeEnvironment.getApplication(), "gardator://matches/m1", MatchDetailFragment::class.java)
        com.gardator.modules.awaitText(screen.requireView(), "Riverside Padel Club")
        val bar = com.gardator.modules.composeRoots(screen.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.single() == "leading icon" }.boundsInWindow
        val window = screen.requireActivity().window.decorView
        val drawn = android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888).also { window.draw(android.graphics.Canvas(it)) }
        val below = (bar.bottom + 4 * screen.resources.displayMetrics.density).toInt()
        assertEquals(Integer.toHexString(drawn.getPixel(window.width / 2, below)), Integer.toHexString(drawn.getPixel(window.width / 2, bar.bottom.toInt())))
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
    fun myRecentPlayedMatchAsksMeToRateTheOtherPlayersByName() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        com.gardator.modules.openLink(application, "gardator://matches/m3", MatchDetailFragment::class.java)

        // With no survey answered yet, the detail opens the rating of the others, by name.
        val rating = com.gardator.modules.nextScreen(application)
        rating.showing(com.gardator.modules.match.view.p2peval.MatchP2PEvalFragment::class.java)
        com.gardator.modules.awaitText(rating.window.decorView, "Carla Vidal")
        com.gardator.modules.awaitText(rating.window.decorView, "Ben Ortega")

        // Following a player there is sent and shown.
        com.gardator.modules.tapText(rating.window.decorView, getString(com.gardator.common_utils.R.string.follow))
        com.gardator.modules.awaitText(rating.window.decorView, getString(R.string.following))

        // Each player's level rated, the next step asks for the experience (J-match-17): its faces are animations that keep
        // asking for frames while at rest; the host, unpaused, would draw them at once and for ever.
        fun nodes() = com.gardator.modules.composeRoots(rating.window.decorView).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        fun press(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        }
        fun shown(text: String) = nodes().filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString() == text }
            .map { generateSequence(it) { n -> n.parent }.first { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
        // The three faces stand in a row of pictures of one size; the last is the happy one.
        fun faces() = nodes().filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null &&
            tree(it).none { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text) != null } }
            .groupBy { it.boundsInRoot.top }.values.singleOrNull { it.size == 3 }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        try {
            press(shown(getString(R.string.match_p2p_eval_level_correct))[0])
            press(shown(getString(R.string.match_p2p_eval_level_higher))[1])
            press(shown(getString(R.string.J7)).single())
            com.gardator.modules.waitFor { faces()?.all { it.boundsInRoot.width > 0f && it.boundsInRoot.height > 0f } == true }
            val faces = faces() ?: error("No row of three faces")
            assertTrue(faces.toString(), faces.all { it.boundsInRoot.width > 0f && it.boundsInRoot.height > 0f })
            press(faces[2])
            // The happy face offers its reasons; one picked, the survey can be sent.
            com.gardator.modules.waitFor { shown(getString(R.string.match_survey_experience_detractor_level_answer)).size == 1 }
            press(shown(getString(R.string.match_survey_experience_detractor_level_answer)).single())
            com.gardator.modules.waitFor { shown(getString(R.string.A7)).singleOrNull()?.config?.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled) == false }
            val send = shown(getString(R.string.A7)).single()
            assertFalse(send.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled))
            press(send)
            // Sent, the screen closes itself.
            com.gardator.modules.waitFor { rating.isFinishing }
            assertTrue(fetchText("/v1/survey_answers"), fetchText("/v1/survey_answers").contains("m3"))
        } finally {
            // Leaving the screen ends the faces' animations (the app's dismiss only finishes it), before the host runs its frames on again.
            rating.window.decorView.descendants().filterIsInstance<androidx.compose.ui.platform.AbstractComposeView>().forEach { it.disposeComposition() }
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        }
    }

    private fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)

    /**
     * J-match-16: my match played yesterday (m12), waiting for its result; J-app-14: publishing it asks for a store
     * review, after the tip handler's delay (the Play review library's fake stands in for the store, as in TipStoreReviewTest).
     */
    @Test
    @Config(shadows = [com.gardator.modules.tip.TipStoreReviewTest.ReviewManagerFactoryWithFake::class])
    fun theAddResultOptionOfMyPlayedMatchPublishesItsResult() {
        com.gardator.modules.tip.TipStoreReviewTest.ReviewManagerFactoryWithFake.launched.clear()
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m12", MatchDetailFragment::class.java)
        com.gardator.modules.awaitText(detail.requireView(), "Ben Ortega")

        // The bar's last button opens the options; their "add result" opens the result screen.
        com.gardator.modules.tapIcon(detail.requireView())
        val options = com.gardator.modules.nextScreen(application)
        options.showing(com.gardator.modules.match.view.detail.MatchDetailOptionsMVIFragment::class.java)
        com.gardator.modules.tapText(options.window.decorView, getString(R.string.X2))
        val screen = com.gardator.modules.nextScreen(application)
        @Suppress("UNCHECKED_CAST")
        val result = screen.showing(com.gardator.modules.match.view.resultdetail.MatchResultDetailFragment::class.java).presenter
            as com.gardator.mozart.architecture.mvi.BaseMVIPresenter<MatchResultDetailViewState, *>

        // Published there, it waits for the other team's confirmation, and the screen no longer edits it.
        assertTrue(result.requireValue.isEditingEnabled)
        // A score field for each team in each of the match's three sets: 6-3 6-2 typed, they are published.
        fun fields() = com.gardator.modules.composeRoots(screen.window.decorView).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
        assertEquals(6, fields().size)
        // Empty, each field shows its set as a hint (bare, they were invisible).
        val hints = listOf(1, 2, 3, 1, 2, 3).map { screen.getString(R.string.match_result_detail_score_hint, it) }
        assertEquals(hints, com.gardator.modules.shownTexts(screen.window.decorView).filter { it in hints })
        // With no score typed, the result can't be published (an empty 0-0 result was).
        assertFalse(result.requireValue.isPublishEnabled)
        fun focused() = fields().indexOfFirst { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Focused) == true }
        // What a field shows: its text as laid out (fields() lays the screen out, as a device's frame does; Robolectric draws none).
        fun shown(field: Int) = mutableListOf<androidx.compose.ui.text.TextLayoutResult>().also { fields()[field].config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single().layoutInput.text.text
        // As a user types: taps the field unless the app's focus is already there, types its score, sees it shown, then sees the app
        // move the focus on (a tennis score moves it a moment after it is typed: the top team's to the next field, the bottom team's down
        // and up, which brings it to the first bottom field). A field typed unfocused, or before the focus moved, had the app's move land
        // on a field whose new score was composed but not yet laid out, and Compose's input session threw (the JVM ended).
        listOf(Triple(0, "6", 1), Triple(1, "6", 2), Triple(3, "3", 3), Triple(4, "2", 3)).forEach { (field, score, next) ->
            if (focused() != field) {
                fields()[field].config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
                assertTrue("field $field not focused by its tap", com.gardator.foundation.idleUntil { focused() == field })
            }
            fields()[field].config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(score))
            // Each field sends the scores of the state it was composed with, so a field typed before the screen holds the last score undoes it.
            assertTrue("field $field doesn't show $score", com.gardator.foundation.idleUntil { result.requireValue.teams[field / 3].scores[field % 3].score == score.toInt() && shown(field) == score })
            assertTrue("focus not moved to field $next after field $field", com.gardator.foundation.idleUntil { focused() == next })
        }
        // Publishing sends the scores the screen's state holds, which a field shows as soon as it is typed: wait until the state
        // holds the last one typed (a busy run published before it did) and the screen shows it.
        com.gardator.foundation.idleUntil { result.requireValue.teams[1].scores[1].score == 2 &&
            fields()[4].config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text == "2" }
        com.gardator.foundation.idleMain(50) // a frame: the screen recomposes with that state, its publish button with it
        com.gardator.modules.tapText(screen.window.decorView, getString(R.string.match_result_detail_publish))
        eventually { fetch("/v1/matches/m12").getString("results_status") == "VALIDATING" }
        val sets = fetch("/v1/matches/m12").getJSONArray("results")
        assertEquals("[[6, 3], [6, 2], [null, null]]", List(sets.length()) { set ->
            sets.getJSONObject(set).getJSONArray("scores").let { scores -> List(scores.length()) { scores.getJSONObject(it).opt("score") } }
        }.toString())
        eventually { !result.requireValue.isEditingEnabled }
        repeat(3) { com.gardator.foundation.idleMain(5_100) }
        assertEquals(1, com.gardator.modules.tip.TipStoreReviewTest.ReviewManagerFactoryWithFake.launched.size)
    }

    /**
     * J-match-21: Ana opens Ben's booking m14, where he registered her: the "partner added" sheet shows over it and names him.
     * Closed, the detail's reject of the split payment tells her, his partner, that she can't leave by herself (J-match-12).
     */
    @Test
    fun thePartnerAddedSheetNamesWhoAddedMe() {
        signInOnboarded()
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m14", MatchDetailFragment::class.java)

        val sheet = com.gardator.modules.nextScreen(application)
        sheet.showing(com.gardator.modules.match.view.detail.compose.MatchDetailPartnerAddedFragment::class.java)
        com.gardator.modules.waitFor { com.gardator.modules.shownTexts(sheet.window.decorView).any { "Ben Ortega" in it } }
        assertTrue(com.gardator.modules.shownTexts(sheet.window.decorView).toString(), com.gardator.modules.shownTexts(sheet.window.decorView).any { "Ben Ortega" in it })

        sheet.finish()
        com.gardator.modules.tapText(detail.requireView(), "Match detail reject split payment")
        com.gardator.modules.tapDialogButton("No")
    }

    /** J-match-11: a match at a club that has no pictures (a copy of m1) still shows its club's card, without a picture. */
    @Test
    fun aMatchAtAClubWithoutPicturesShowsItsClub() {
        val match = fetch("/v1/matches/m1").put("match_id", "c20")
        match.put("tenant", match.getJSONObject("tenant").put("images", org.json.JSONArray()))
        store("/v1/matches/c20", match.toString())
        signInOnboarded()
        val screen = com.gardator.modules.openLink(org.robolectric.RuntimeEnvironment.getApplication(), "gardator://matches/c20", MatchDetailFragment::class.java)
        val location = (screen as EnvironmentProvider).environment.getViewState("matchDetailLocationViewID")!!
        eventually { location.value is MatchDetailLocationViewState.initialized }

        val shown = (location.value as MatchDetailLocationViewState.initialized).location
        assertEquals("Riverside Padel Club" to null, shown.name to shown.image)
    }
}
