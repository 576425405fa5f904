/*
 * Shows onboarding steps as a stack of child states inside childContainerView, driven by the
 * presenter through showState and showCompletion. showState looks up the state's id in
 * shownStates. If the id is there, the states above it fade out and are detached. If it isn't, the
 * new state is attached and, except for the first one, faded in. A non-transparent state empties
 * the stack, and the states it replaces are detached once its fade-in ends; a transparent one
 * stacks on top. isBackEnabled always answers false.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gardator.foundation.extension.findLastIndex
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.presenter.OnboardingPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.hideKeyboard

class OnboardingFragment : PresenterFragment<OnboardingPresenter>(R.layout.e), IOnboardingView {
    /**
     * Set in onCreateView; every attach and detach goes through it, so showState must not run
     * before the view is created.
     */
    lateinit var childContainerView: ViewGroup
    override fun getNavigationAnimation() = NavigationAnimation.noneTransparent
    /**
     * Ordered bottom to top. It is always replaced with a new list rather than changed in place.
     */
    private var shownStates = emptyList<OnboardingState>()
    /**
     * Skips the fade-in only for the first state ever pushed and is cleared right after that push.
     */
    private var firstStatePending = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            childContainerView = findViewById(R.id.M)
        }
    }

    override fun showCompletion(onPresent: () -> Unit) {
        // Waits 80 ms, then fades the whole view out over 300 ms. onPresent runs only from that
        // fade's end action, so it depends on the fragment having a view.
        Handler(Looper.getMainLooper()).postDelayed({
            fadeOutThenRun {
                onPresent.invoke()
            }
        }, 80)
    }

    private fun fadeOutThenRun(run: () -> Unit) {
        view?.animate()?.alpha(0f)
            ?.setDuration(300)
            ?.withEndAction(invokingCallback(run))
            ?.start()
    }

    private fun invokingCallback(run: () -> Unit): Runnable {
        return Runnable { run() }
    }

    override fun showState(state: OnboardingState) {
        // Example: with a stack of [A, B, C], showing an id equal to B's finds index 1 and pops C,
        // while an unknown id D is pushed on top. When the id is found, the state already in the
        // stack stays and the passed one is not attached.
        shownStates.findLastIndex { isSameState(state, it) }?.also {
            popStatesUpTo(it)
        } ?: run {
            // The last step of showState wires R.id.u inside the state's own fragment view to
            // onSkipClicked.
            pushState(state)
        }

        (state.view as? Fragment)?.view?.let { view ->
            view.findViewById<View>(R.id.u)?.setOnClickListener { onSkipClicked(it) }
        }
    }

    private fun popStatesUpTo(index: Int) {
        // Each dropped state fades over 300 ms and is detached at the end, but shownStates is
        // replaced on the next line at once, before those fades finish.
        shownStates.withoutRange(toIndexRaw = index + 1).forEach { stateToRemove ->
            (stateToRemove.view as? Fragment)?.view?.let {
                it.animate()?.alpha(0f)
                    ?.setDuration(300)
                    ?.withEndAction(invokingCallback { removeState(stateToRemove) })
                    ?.start()
            }
        }
        shownStates = shownStates.withoutRange(fromIndexRaw = index + 1).toMutableList()
    }

    private fun removeState(stateToRemove: OnboardingState) {
        detachChild(stateToRemove.view, childContainerView)
    }

    // A non-transparent state replaces the shown ones; they are detached once it has faded in.
    private fun pushState(state: OnboardingState) {
        // Keeps the old stack before clearing it, so the replaced states can be detached after the
        // fade-in; a transparent state keeps nothing.
        val viewToRemove = if (!state.transparent) {
            shownStates.also {
                shownStates = emptyList()
            }
        } else emptyList()

        attachChild(state.view, childContainerView)
        // The fade-in below needs the new state's view, which the attach only makes once committed.
        childFragmentManager.executePendingTransactions()
        shownStates = shownStates.plus(state)

        // On the first push shownStates was still empty, so skipping the fade also leaves nothing
        // waiting to be detached.
        if (!firstStatePending) {
            (state.view as? Fragment)?.view?.let {
                    it.alpha = 0f
                it.animate()?.alpha(1f)
                    ?.setDuration(300)
                    ?.withEndAction(invokingCallback { showPoppedStates(viewToRemove) })
                    ?.start()
            }
        }
        firstStatePending = false
    }

    private fun showPoppedStates(viewToRemove: List<OnboardingState>) {
        viewToRemove.forEach {
            detachChild(it.view, childContainerView)
        }
    }

    /**
     * States count as equal by id alone, whatever their views or transparency.
     */
    private fun isSameState(state: OnboardingState, other: OnboardingState) =
        other.id == state.id

    override val isBackEnabled: Boolean
        get() {
            val canGoBack = presenter.canGoBack()
            if (!canGoBack) {
                // Back is always consumed, and when the presenter says it cannot go back, the
                // whole task is moved to the background instead.
                activity?.moveTaskToBack(true)
            }
            return false
        }


    private fun onSkipClicked(it: View) {
        hideKeyboard()
        presenter.canGoBack()
    }
}
