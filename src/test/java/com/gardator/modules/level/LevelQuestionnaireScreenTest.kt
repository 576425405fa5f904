/*
 * Drives the level flow under Robolectric from a signed-in app. Each test opens the home tab,
 * shows an intent from the level coordinator through the tab-bar navigation manager, then reads
 * the next screen's views or Compose semantics. The first answers the tennis questionnaire and
 * waits for the level on the landing screen. The second waits for the pickleball questionnaire's
 * presenter to stop loading, then checks for scrollable nodes. The third checks that every
 * satisfaction-survey answer on the upgrade explanation is laid out at full size under a clickable
 * node. Every test signs in, opens home and shows the intent, in that order, before it calls
 * nextScreen.
 */
package com.gardator.modules.level

import com.dalsatia.model.config.SportId
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.composeRoots
import com.gardator.modules.level.coordinator.LevelCoordinator
import com.gardator.modules.level.levelLanding.LevelLandingFragment
import com.gardator.modules.level.levelQuestionnaire.view.LevelQuestionnaireFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.shownTexts
import com.gardator.modules.showing
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The level questionnaire as the app opens it for a sport without a level, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class LevelQuestionnaireScreenTest : StartedApp() {

    /** J-level-1 and J-level-2: Ana answers the tennis questionnaire; the landing shows the level her answers give. */
    @Test
    fun answeredQuestionnaireLandsOnTheLevelItGives() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Only this test initialises SyneDor with the tab-bar navigation manager before the
        // questionnaire is shown.
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        openLink(application, null, HomeTabFragment::class.java)
        // The two trailing nulls leave the intent's other arguments unset. Tennis is the sport
        // here that the server has levelling for, unlike pickleball in the next test.
        app.managerProvider.tabBarNavigationManager.show(coordinators.levelCoordinator.levelFlowIntent(SportId("TENNIS"), null, null))
        // The whole decor view is searched, so the taps below find answers anywhere on the
        // activity's window.
        val questionnaire = nextScreen(application).window.decorView
        // The answers are tapped by their visible text, one per question, before Finish is
        // reachable.
        tapText(questionnaire, "Less than a year")
        tapText(questionnaire, "Sometimes")
        // Finish is found by its translated label from the string resources, so the tap follows
        // the resource text rather than a fixed word.
        tapText(questionnaire, com.synedor.utils.getString(R.string.TR_FORM_BUTTON_FINISH_TEXT))
        // showing fails unless the new screen hosts the landing fragment; requireView throws if
        // that fragment has no view yet.
        val landing = nextScreen(application).showing(LevelLandingFragment::class.java).requireView()
        // The level comes back from the server asynchronously, so the test polls for it before
        // asserting. "Less than a year" plus "Sometimes" should yield 1.5.
        waitFor { "1.5" in shownTexts(landing) }
        // The message lists every shown text, so a failure shows what the landing displayed
        // instead.
        assertTrue(shownTexts(landing).toString(), "1.5" in shownTexts(landing))
    }

    /** J-level-1: the questionnaire of a sport the server has no levelling for stops loading: its placeholder card goes. */
    @Test
    fun aQuestionnaireThatCantLoadStopsLoading() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        openLink(application, null, HomeTabFragment::class.java)
        app.managerProvider.tabBarNavigationManager.show(coordinators.levelCoordinator.levelFlowIntent(SportId("PICKLEBALL"), null, null))
        // Here showing returns the fragment itself, which gives access to its presenter.
        val questionnaire = nextScreen(application).showing(LevelQuestionnaireFragment::class.java)
        // Any null along the safe-call chain makes the comparison false, so the wait continues
        // until a view state exists and reports loading done.
        waitFor { questionnaire.presenter?.viewState?.value?.isContentLoading == false }

        // Flattens a semantics subtree depth-first, each parent before its children.
        fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // Unmerged roots keep nodes inside merged elements, such as a card's contents, as separate
        // entries.
        val nodes = composeRoots(questionnaire.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Any node with a vertical scroll range counts as the placeholder card. Any other
        // vertically scrolling content on this screen would fail the check as well.
        assertTrue("the placeholder card still shows", nodes.none { SemanticsProperties.VerticalScrollAxisRange in it.config })
    }

    /** J-level-5: the explanation shown when no upgrade is left asks whether it helped: both answers show whole, each a button. */
    @Test
    fun theUpgradeExplanationsSurveyShowsBothAnswers() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        openLink(application, null, HomeTabFragment::class.java)
        // The cast reaches createLevelUpgradeExplanationIntent on the concrete LevelCoordinator.
        // It throws ClassCastException if the coordinator is another implementation.
        app.managerProvider.tabBarNavigationManager.show((coordinators.levelCoordinator as LevelCoordinator).createLevelUpgradeExplanationIntent())
        val explanation = nextScreen(application).window.decorView
        // One label for each enum value, in declaration order, resolved through the same string
        // lookup the screen uses.
        val answers = SatisfactionSurveyAnswer.values().map { com.synedor.utils.getString(it.getLabelRes()) }
        // Waits until every label is on screen, so the semantics tree read next is complete.
        waitFor { shownTexts(explanation).containsAll(answers) }

        fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        val nodes = composeRoots(explanation).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        // For each label, the first node whose joined Text equals it is taken. Its parent chain is
        // then walked, starting with the node itself, up to the first node with an OnClick action.
        // Both searches throw NoSuchElementException if nothing matches.
        answers.forEach { answer ->
            val button = generateSequence(nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == answer }) { it.parent }
                .first { SemanticsActions.OnClick in it.config }
            // Laid out whole: not cut by the card around it.
            val shown = button.boundsInRoot
            // boundsInRoot is clipped by ancestors, while size is not, so a cut button shows
            // smaller bounds. One pixel is allowed for rounding. For example, a 300×48 button
            // showing 300×30 fails on height, since 30 < 47. The width > 0 check rejects a button
            // laid out empty.
            assertTrue("$answer: $shown of ${button.size}", button.size.width > 0 && shown.width >= button.size.width - 1 && shown.height >= button.size.height - 1)
        }
    }
}
