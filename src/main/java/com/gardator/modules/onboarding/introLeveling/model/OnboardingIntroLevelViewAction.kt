/*
 * User intents for the intro-level screen: appearing, starting or skipping leveling, and reaching
 * the slideshow's last page, which carries that page's index.
 */
package com.gardator.modules.onboarding.introLeveling.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class OnboardingIntroLevelViewAction : ViewAction {
    data object viewAppeared : OnboardingIntroLevelViewAction()
    data object startLeveling : OnboardingIntroLevelViewAction()
    data object skipLeveling : OnboardingIntroLevelViewAction()
    data class onSlideshowLastPage(val lastPage: Int) : OnboardingIntroLevelViewAction()
}
