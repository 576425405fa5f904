/*
 * Defines the actions the interests screen sends to its middlewares. Selecting carries the tapped
 * interest, and saving carries whether this is the first save, which decides the analytics event;
 * the others carry no data.
 */
package com.gardator.modules.onboarding.interests.model

import com.dalsatia.model.interest.ProfileInterest
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class OnboardingInterestsViewAction : ViewAction {
    object loadInterests : OnboardingInterestsViewAction()
    data class selectInterest(val interest: ProfileInterest) :
        OnboardingInterestsViewAction()

    data class saveInterests(val firstTime: Boolean) : OnboardingInterestsViewAction()
    object editInterests : OnboardingInterestsViewAction()

    object proceed : OnboardingInterestsViewAction()
}
