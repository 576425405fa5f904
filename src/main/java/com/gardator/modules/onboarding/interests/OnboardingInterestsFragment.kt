/*
 * Shows the onboarding interests screen in Compose and picks its frame from the observed view
 * state. In the initial onboarding the shared interests view is drawn bare. In every other case it
 * sits inside a navigation bar whose back arrow dispatches the proceed action. The state LiveData
 * and the dispatcher are passed straight through to the view.
 */
package com.gardator.modules.onboarding.interests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.modules.onboarding.interests.model.OnboardingType
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.icons.GardatorIcon

class OnboardingInterestsFragment : ComposeFragment<OnboardingInterestsViewState, OnboardingInterestsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<OnboardingInterestsViewState>,
        dispatcher: (OnboardingInterestsViewAction) -> Unit
    ) {
        // observeAsState yields null until the LiveData holds a value, so state?.onboardingType is
        // null on such a frame and the navigated branch is drawn.
        val state by viewState.observeAsState()
        // The initial onboarding shows the view without a navigation bar
        if (state?.onboardingType == OnboardingType.initial) {
            OnboardingInterestsView(viewState, dispatcher)
        } else {
            // The back arrow sends proceed rather than a separate back action, so leaving this
            // screen goes through the same handling as finishing it.
            GardatorNavigationBar(
                navigationButton = GardatorNavigationBarIconButton(GardatorIcon.navigationArrowLeft24),
                navOnClose = {
                    onProceedClicked()
                },
                navBarTopPadding = 0.dp,
                contentTopPadding = 0.dp,
                content = {
                    OnboardingInterestsView(viewState, dispatcher)
                }

            )
        }
    }

    private fun onProceedClicked() {
        dispatchAction(OnboardingInterestsViewAction.proceed)
    }
}
