/*
 * Drives TutorialCarouselPresenter through the real navigation path under Robolectric and checks
 * it through the states a recording fragment receives. NavigationManager starts a
 * FragmentContainerActivity, which the test builds from the captured intent. Actions dispatched on
 * the fragment reach the presenter, and the navigator middleware closes the carousel.
 */
package com.gardator.common_utils

import com.gardator.R
import com.gardator.common_utils.screens.tutorial.middleware.TutorialCarouselNavigator
import com.gardator.common_utils.screens.tutorial.presenter.TutorialCarouselPresenter
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselActionButton
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselPage
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewAction
import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselViewState
import com.gardator.foundation.idleMain
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.gardator.mozart.managers.navigation.utils.FragmentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialCarouselPresenterTest {

    /**
     * Records every rendered state instead of drawing it, so the assertions read the presenter's
     * output.
     */
    class PagesFragment : MVIFragment<TutorialCarouselViewState, TutorialCarouselViewAction>(R.layout.activity_fragment_container) {
        val rendered = mutableListOf<TutorialCarouselViewState>()
        override fun render(newState: TutorialCarouselViewState) {
            rendered += newState
        }
    }

    @Test
    fun actionsReduceTheShownPageAndCloseDismissesTheCarousel() {
        val app = RuntimeEnvironment.getApplication()
        val navigation = NavigationManager(app)
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        // Pages are numbered 1 to 3, while currentPage counts from 0.
        val pages = (1..3).map { TutorialCarouselPage(it, "Page $it", "Message $it") }
        val presenter = TutorialCarouselPresenter(R.string.discovery_tab_name, pages)
            .addMiddleware(TutorialCarouselNavigator("tutorial", navigation))
        val fragment = PagesFragment()

        navigation.show(MVINavigationIntent(presenter, fragment, "tutorial"))
        // Robolectric does not launch started activities itself, so the intent is taken and the
        // activity is built from it.
        val started = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(FragmentContainerActivity::class.java, started).setup()
        // Runs pending main-thread work so the first state is rendered.
        idleMain()
        assertEquals(0, fragment.rendered.last().currentPage)

        fragment.dispatchAction(TutorialCarouselViewAction.showNextPage)
        fragment.dispatchAction(TutorialCarouselViewAction.pageSwipe(2))
        // A swipe to 7, past the last page, is expected to leave the page at 2, because the
        // distinct pages rendered are only 0, 1 and 2.
        fragment.dispatchAction(TutorialCarouselViewAction.pageSwipe(7))
        assertEquals(listOf(0, 1, 2), fragment.rendered.map { it.currentPage }.distinct())
        assertEquals(TutorialCarouselActionButton.done, fragment.rendered.last().actionButton)

        // Completion is handled by the navigator middleware; after idling, the host activity must
        // be finishing.
        fragment.dispatchAction(TutorialCarouselViewAction.tutorialCompleted)
        idleMain()
        assertTrue(fragment.requireActivity().isFinishing)
    }
}
