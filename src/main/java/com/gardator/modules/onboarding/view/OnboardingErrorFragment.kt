/*
 * Runs an error screen whose texts and retry button animate in when the fragment starts and
 * animate out before a retry is sent to the presenter. The show and hide lists target the same
 * views: R.id.N and R.id.P as one staggered group, and the R.id.O button alone. The show list is
 * only filled in onViewCreated, so onStart plays it only after that. A click on R.id.O plays the
 * hide list and then schedules presenter.onRetryClicked, which gives the exit animation time to
 * run first.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.gardator.foundation.executor.Executor
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.presenter.OnboardingErrorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.findViewsById
import com.synedor.utils.Context

class OnboardingErrorFragment : PresenterFragment<OnboardingErrorPresenter>(R.layout.d) {
    /**
     * showBehaviors is built for each new view in onViewCreated, so onStart plays it once per view.
     * hideBehaviors is built on each use from the current view. Both are empty without a view.
     */
    var showBehaviors: List<AppearanceAnimationBehavior> = emptyList()
        private set
    val hideBehaviors: List<AppearanceAnimationBehavior> get() = createHideBehaviors()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBehaviors = createShowBehaviors()

        // This is the same view that the second show and hide behaviors move, so the button tapped
        // is the one that slides away.
        view.findViewById<Button>(R.id.O).setOnClickListener {
            onRetryClicked(it)
        }

        // The status bar style is set only while the fragment has an activity; with none, this
        // step does nothing.
        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a stop and restart with the same view plays the same entrance
        // list again.
        showBehaviors.forEach { it.play() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The getter builds the list from whatever view exists at this point and gives an empty
        // list when there is none.
        hideBehaviors.forEach { it.play() }
    }

    private fun onRetryClicked(view: View) {
        animateOutThenRetry()
    }

    // Lets the hide animation run before the presenter is told to retry.
    private fun animateOutThenRetry() {
        hideBehaviors.forEach { it.play() }
        // The 0.3 delay is the same number as the first show startDelay; the presenter call runs
        // only after it ends.
        Executor.schedule(0.3, false) {
            notifyPresenterRetry()
        }
    }

    private fun notifyPresenterRetry() {
        presenter.onRetryClicked()
    }

    /**
     * The two texts move from 0 to -50dp, with P starting 0.05 after N. The button rises from
     * 100dp below, and its 0.6 start delay puts it behind the texts' 0.3.
     */
    private fun createShowBehaviors(): List<AppearanceAnimationBehavior> {
        val mainView = view ?: return emptyList()
        return listOf (
            AppearanceAnimationBehavior(mainView.findViewsById(R.id.N, R.id.P)).apply {
                initialTranslationY = 0
                finalTranslationY = -50.dpToPxInt()
                startDelay = 0.3f
                staggerDelay = 0.05f
                initialAlpha = 1f
            },
            AppearanceAnimationBehavior(mainView.findViewById<View>(R.id.O)).apply {
                initialTranslationY = 100.dpToPxInt()
                startDelay = 0.6f
            }
        )
    }

    /**
     * Mirrors the show list: the texts return from -50dp to 0, and the button drops from 0 to
     * 100dp with alphaOverride 0.
     */
    private fun createHideBehaviors() = view?.let { mainView ->
        listOf(
            AppearanceAnimationBehavior(mainView.findViewsById(R.id.N, R.id.P)).apply {
                initialTranslationY = -50.dpToPxInt()
                finalTranslationY = 0
                staggerDelay = 0.05f
                initialAlpha = 1f
            },
            AppearanceAnimationBehavior(mainView.findViewById<View>(R.id.O)).apply {
                initialTranslationY = 0
                finalTranslationY = 100.dpToPxInt()
                initialAlpha = 1f
                alphaOverride = 0f
            }
        )
    } ?: emptyList()
}
