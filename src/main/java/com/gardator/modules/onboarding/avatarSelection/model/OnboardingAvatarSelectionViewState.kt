/*
 * Avatar step screen state; the presenter's reduce only ever replaces user.
 */
package com.gardator.modules.onboarding.avatarSelection.model

import com.gardator.mozart.architecture.mvi.ViewState

internal data class OnboardingAvatarSelectionViewState(
    val user: OnboardingAvatarSelectionUser,
    val greeting: String,
    val subtitle: String
): ViewState
