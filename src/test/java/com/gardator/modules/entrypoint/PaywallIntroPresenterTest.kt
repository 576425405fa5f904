/*
 * Drives PaywallIntroPresenter through its view actions and checks the view state after each one.
 * Each dispatch that changes the state is followed by idleMain, so work posted to the main looper
 * has run before the state is read. The finish callback records the Boolean the presenter passes
 * when it hands control back.
 */
package com.gardator.modules.entrypoint

import com.gardator.foundation.idleMain
import com.gardator.modules.useTestContext
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewAction
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewState
import com.gardator.modules.entrypoint.type.intro.presenter.PaywallIntroPresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaywallIntroPresenterTest {

    /**
     * Each test needs the test context before it builds a presenter.
     */
    @Before
    fun setUp() = useTestContext()

    /** J-pw-1: the intro pages through the configured slides, then hands over to the caller. */
    @Test
    fun nextPagesThroughTheSlidesAndFinishesOnTheLast() {
        val finished = mutableListOf<Boolean>()
        val model = PaywallEntryPointModel(entryPointJson(listOf("advanced_stats", "golden_matches")))
        // Every value the presenter reports when it hands back control is added to `finished`, in
        // order.
        val presenter = PaywallIntroPresenter(null, null, model) { finished += it }

        presenter.dispatch(PaywallIntroViewAction.onAppear)
        idleMain()
        val loaded = presenter.viewState.value as PaywallIntroViewState.Loaded
        assertEquals(listOf(PaywallIntroSlide.AdvancedStats, PaywallIntroSlide.GoldenMatches), loaded.slides)

        presenter.dispatch(PaywallIntroViewAction.next())
        idleMain()
        // next() on page 0 only asks the view to turn the page, without finishing.
        assertEquals(PaywallIntroViewState.NextPageRequested(0), presenter.viewState.value)
        presenter.dispatch(PaywallIntroViewAction.pageSelected(1))
        // On the last of the two slides, next finishes with false; close at 618 finishes with true
        // with no idleMain before the check, so close calls back at once.
        presenter.dispatch(PaywallIntroViewAction.next(1))
        idleMain()
        assertEquals(listOf(false), finished)

        presenter.dispatch(PaywallIntroViewAction.close(1))
        assertEquals(listOf(false, true), finished)
    }

    /** Unknown slide ids are dropped; with none left the default slides show. */
    @Test
    fun unknownSlidesFallBackToTheDefaultSlides() {
        // No callback is given, so finishing can only show in the view state.
        val presenter = PaywallIntroPresenter(null, null, PaywallEntryPointModel(entryPointJson(listOf("nope"))), null)
        presenter.dispatch(PaywallIntroViewAction.onAppear)
        idleMain()
        assertEquals(PaywallIntroSlide.slides, (presenter.viewState.value as PaywallIntroViewState.Loaded).slides)

        presenter.dispatch(PaywallIntroViewAction.pageSelected(3))
        // With the default slides, next on page 3 leaves the state Closed.
        presenter.dispatch(PaywallIntroViewAction.next(3))
        idleMain()
        assertEquals(PaywallIntroViewState.Closed, presenter.viewState.value)
    }
}
