/*
 * Turns view actions into interactor calls and results, and reduces those results into view state.
 * Results carry no data. For every result except interestsSaving, reduce rebuilds the items from
 * the current values of the two observables, so the interactor must be updated before a result is
 * emitted. Loading chains the catalogue fetch and then the selection fetch. Saving emits
 * interestsSaving, then interestsSaved, then dispatches proceed. The view state starts with
 * isLoading set and no items.
 */
package com.gardator.modules.onboarding.interests

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.interest.ProfileInterestType
import com.gardator.foundation.promise.Promise
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsActionResult
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.modules.onboarding.interests.model.OnboardingType
import com.gardator.modules.onboarding.interests.model.ProfileInterestItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * buildItems reads these observables synchronously. They must therefore be the lists the
 * interactor publishes into, or reduce will not see its changes.
 */
internal class OnboardingInterestsPresenter(
    private val onboardingType: OnboardingType,
    private val userName: String,
    private val interactor: OnboardingInterestsInteractor,
    private val interestsObservable: LiveData<List<ProfileInterest>>,
    private val selectedInterestsObservable: LiveData<List<ProfileInterest>>
) : MVIPresenter<OnboardingInterestsViewState, OnboardingInterestsViewAction, OnboardingInterestsActionResult>(
    OnboardingInterestsViewState(
        userName = userName,
        onboardingType = onboardingType,
        interests = emptyList(),
        isLoading = true
    )
) {

    /**
     * Each catalogue entry becomes an item with its label and icon, marked selected when any
     * selected interest has the same type. With catalogue [bookCourts, trackProgress] and
     * selection [trackProgress], only the second item is selected. A null value counts as an empty
     * list.
     */
    private fun buildItems(): List<ProfileInterestItem> {
        val observableObservables = interestsObservable.value ?: listOf()

        val interests = observableObservables.filter { it.type != ProfileInterestType.unknown }
        val selectedInterests = selectedInterestsObservable.value ?: listOf()

        return interests.map {
            ProfileInterestItem(it, it.labelFor(), it.iconFor(), selectedInterests.any { x -> x.type == it.type })
        }
    }

    @DrawableRes
    private fun ProfileInterest.iconFor(): Int? =
        when(this.type) {
            ProfileInterestType.playWithFriends -> com.synedor.R.drawable.ic_interest_play_with_friends
            ProfileInterestType.findPeopleToPlayWith -> com.synedor.R.drawable.ic_interest_find_people
            ProfileInterestType.bookCourts -> com.synedor.R.drawable.ic_interest_book_court
            ProfileInterestType.trackProgress -> com.synedor.R.drawable.ic_interest_track_progress
            ProfileInterestType.knowMyPlayingLevel -> com.synedor.R.drawable.ic_interest_know_level
            ProfileInterestType.competeWithOthers -> com.synedor.R.drawable.ic_interest_compete
            ProfileInterestType.discoverTheCommunity -> com.synedor.R.drawable.ic_interest_discover
            else -> null
        }

    /**
     * Unmapped types get an empty label.
     */
    private fun ProfileInterest.labelFor(): String =
        when(this.type) {
            ProfileInterestType.playWithFriends -> Context.getString2(R.string.onboarding_interest_play_with_friends)
            ProfileInterestType.findPeopleToPlayWith -> Context.getString2(R.string.onboarding_interest_find_people)
            ProfileInterestType.bookCourts -> Context.getString2(R.string.onboarding_interest_book_court)
            ProfileInterestType.trackProgress -> Context.getString2(R.string.onboarding_interest_track_progress)
            ProfileInterestType.knowMyPlayingLevel -> Context.getString2(R.string.onboarding_interest_know_level)
            ProfileInterestType.competeWithOthers -> Context.getString2(R.string.onboarding_interest_compete)
            ProfileInterestType.discoverTheCommunity -> Context.getString2(R.string.onboarding_interest_discover)
            else -> ""
        }

    override fun reduce(
        currentViewState: OnboardingInterestsViewState,
        result: OnboardingInterestsActionResult
    ): OnboardingInterestsViewState {
        // Because this when is used as an expression, it must cover every result type, so a new
        // result type needs a branch here.
        return when (result) {
            is OnboardingInterestsActionResult.interestsLoaded -> currentViewState.copy(
                interests = buildItems(),
                isLoading = false
            )
            is OnboardingInterestsActionResult.userInterestsLoaded -> currentViewState.copy(
                interests = buildItems(),
                isLoading = false
            )
            is OnboardingInterestsActionResult.interestsSaving -> currentViewState.copy(isSaving = true)
            is OnboardingInterestsActionResult.interestsSaved -> currentViewState.copy(
                interests = buildItems(),
                isSaving = false
            )
            is OnboardingInterestsActionResult.interestSelected -> currentViewState.copy(
                interests = buildItems()
            )
        }
    }

    override fun performAction(
        action: OnboardingInterestsViewAction,
        results: (OnboardingInterestsActionResult) -> Unit
    ) {
        // interestsLoaded is emitted as soon as the catalogue is ready, which clears isLoading
        // before the user's selection arrives. The flatMap then ignores the catalogue and fetches
        // the selection.
        when (action) {
            is OnboardingInterestsViewAction.loadInterests -> interactor
                .fetchInterests()
                .onFulfilled { notifyInterestsLoaded(results, it) }
                .flatMap { fetchUserInterests(this, it) }
                .onFulfilled { onUserInterestsLoaded(results, this, it) }

            is OnboardingInterestsViewAction.selectInterest -> {
                // The selection is changed before the result is emitted, so buildItems in reduce
                // sees the toggled list.
                interactor.selectInterest(action.interest)
                results(OnboardingInterestsActionResult.interestSelected)
            }

            is OnboardingInterestsViewAction.saveInterests -> {
                // Emitted before the service call so the view enters the saving state while the
                // request is running.
                results(OnboardingInterestsActionResult.interestsSaving)
                interactor.saveInterests()
                    .onFulfilled { onInterestsSaved(results, this, it) }
            }

            // Handled by the events and navigation middlewares.
            OnboardingInterestsViewAction.editInterests, OnboardingInterestsViewAction.proceed -> Unit

        }
    }

    /**
     * Ignores the catalogue it receives. reduce reads the catalogue from the observable instead.
     */
    private fun notifyInterestsLoaded(
        results: (OnboardingInterestsActionResult) -> Unit,
        it: List<ProfileInterest>
    ) {
        results(OnboardingInterestsActionResult.interestsLoaded)
    }

    private fun fetchUserInterests(
        presenter: OnboardingInterestsPresenter,
        list: List<ProfileInterest>
    ): Promise<List<ProfileInterest>> {
        return interactor.fetchSelectedInterests()
    }

    private fun onUserInterestsLoaded(
        results: (OnboardingInterestsActionResult) -> Unit,
        presenter: OnboardingInterestsPresenter,
        it: List<ProfileInterest>
    ) {
        // The result is emitted before any proceed, so the view state holds the loaded selection
        // first. For the initial type with a non-empty list, proceed is dispatched. For any other
        // type, or an empty list, the screen stays.
        results(OnboardingInterestsActionResult.userInterestsLoaded)
        // Users who already picked interests skip the initial onboarding step
        if (onboardingType == OnboardingType.initial && it.isNotEmpty()) {
            dispatch(OnboardingInterestsViewAction.proceed)
        }
    }

    private fun onInterestsSaved(
        results: (OnboardingInterestsActionResult) -> Unit,
        presenter: OnboardingInterestsPresenter,
        it: List<ProfileInterest>
    ) {
        // Proceed follows every fulfilled save whatever the onboarding type.
        results(OnboardingInterestsActionResult.interestsSaved)
        dispatch(OnboardingInterestsViewAction.proceed)
    }
}
