/*
 * Hosts the avatar-selection onboarding step as a Compose screen: the MVI base fragment hands its
 * observed view state and action dispatcher to setupContent, which forwards both unchanged to
 * OnboardingAvatarSelectionView.
 */
package com.gardator.modules.onboarding.avatarSelection.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewAction
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class OnboardingAvatarSelectionFragment :
    ComposeFragment<OnboardingAvatarSelectionViewState, OnboardingAvatarSelectionViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<OnboardingAvatarSelectionViewState>,
        dispatcher: (OnboardingAvatarSelectionViewAction) -> Unit
    ) {
        OnboardingAvatarSelectionView(viewState, dispatcher)
    }
}
