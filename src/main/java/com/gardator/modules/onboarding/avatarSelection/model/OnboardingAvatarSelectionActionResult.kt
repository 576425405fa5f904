/*
 * Results the avatar presenter reduces: isLoading shows the placeholder user, and loaded carries
 * the user that replaces it.
 */
package com.gardator.modules.onboarding.avatarSelection.model

import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class OnboardingAvatarSelectionActionResult : ActionResult {
   data object isLoading: OnboardingAvatarSelectionActionResult()
   data class loaded(val user: OnboardingAvatarSelectionUser.loaded): OnboardingAvatarSelectionActionResult()
}
