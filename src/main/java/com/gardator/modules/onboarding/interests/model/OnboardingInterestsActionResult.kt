/*
 * Lists the results the interests presenter can record: loading the options, loading the user's
 * picks, selecting, and saving. Each is a singleton carrying no data.
 */
package com.gardator.modules.onboarding.interests.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class OnboardingInterestsActionResult : ActionResult {
    object interestsLoaded : OnboardingInterestsActionResult()
    object userInterestsLoaded : OnboardingInterestsActionResult()
    object interestSelected : OnboardingInterestsActionResult()
    object interestsSaving : OnboardingInterestsActionResult()
    object interestsSaved : OnboardingInterestsActionResult()
}
