/*
 * Turns interest-screen actions into analytics events posted through the app event manager; it
 * changes no state and emits no results. An edit action posts a fixed profile event. A save reads
 * the current selection from the shared LiveData at that moment, maps each interest to a readable
 * label, and posts it. The save action's firstTime flag picks between the selection event and the
 * edit event.
 */
package com.gardator.modules.onboarding.interests.middleware

import androidx.lifecycle.LiveData
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.interest.ProfileInterestType
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsActionResult
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction.editInterests
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction.saveInterests
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class OnboardingInterestsEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val selectedInterestsObservable: LiveData<List<ProfileInterest>>
) : MVIMiddleware<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>() {

    /**
     * Maps an interest type to the fixed English label used in event payloads; any type not listed
     * yields an empty string, so that interest still appears in the list as "".
     */
    private fun interestLabel(interest: ProfileInterest) = when (interest.type) {
        ProfileInterestType.playWithFriends -> "Play with friends"
        ProfileInterestType.findPeopleToPlayWith -> "Find people to play with"
        ProfileInterestType.bookCourts -> "Book a court"
        ProfileInterestType.trackProgress -> "Track my progress"
        ProfileInterestType.knowMyPlayingLevel -> "Know my playing level"
        ProfileInterestType.competeWithOthers -> "Compete with others"
        ProfileInterestType.discoverTheCommunity -> "Discover the community"
        else -> ""
    }

    override fun onAction(
        action: OnboardingInterestsViewAction,
        presenter: MVIPresenter<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>
    ) {
        when (action) {
            editInterests -> {
                appEventManager.post(OnboardingEvent.profileEditPlayerInterests("Edit Profile"))
            }
            is saveInterests -> {
                // The LiveData value is read synchronously, so the labels reflect the selection
                // last published before the save, and a null value gives an empty list; e.g.
                // selecting bookCourts and trackProgress gives ["Book a court", "Track my
                // progress"].
                val selectedLabels =
                    selectedInterestsObservable.value?.map { interestLabel(it) } ?: emptyList()
                if (action.firstTime) {
                    appEventManager.post(OnboardingEvent.onaboardingInterestsSelected(selectedLabels))
                } else {
                    appEventManager.post(OnboardingEvent.onaboardingInterestsEdited(selectedLabels))
                }
            }
            else -> {}
        }
    }

}
