/*
 * Results the intro-level flow reports: leveling has begun or has stopped, neither carrying any
 * data.
 */
package com.gardator.modules.onboarding.introLeveling.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class OnboardingIntroLevelActionResult : ActionResult {
    object levelingStarted : OnboardingIntroLevelActionResult()
    object levelingStopped : OnboardingIntroLevelActionResult()
}
