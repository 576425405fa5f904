/*
 * Actions the avatar presenter handles: upload a possibly null file, skip or complete the step, or
 * report an exception and restore the loaded user.
 */
package com.gardator.modules.onboarding.avatarSelection.model

import com.gardator.mozart.architecture.mvi.ViewAction

import java.io.File

internal sealed class OnboardingAvatarSelectionViewAction : ViewAction {
   data class uploadAvatar(val file: File?): OnboardingAvatarSelectionViewAction()
   data object skipAvatar: OnboardingAvatarSelectionViewAction()
   data class error(val error: Exception): OnboardingAvatarSelectionViewAction()
   data object completeOnboarding: OnboardingAvatarSelectionViewAction()
}
