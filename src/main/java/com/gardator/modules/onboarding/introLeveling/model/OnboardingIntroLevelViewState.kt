/*
 * Screen state: a greeting, the slides to show, and whether leveling is running, which defaults to
 * false.
 */
package com.gardator.modules.onboarding.introLeveling.model

import com.gardator.mozart.architecture.mvi.ViewState

data class OnboardingIntroLevelViewState(
    val greeting: String,
    val content: List<CarouselContent>,
    val leveling: Boolean = false
) : ViewState
