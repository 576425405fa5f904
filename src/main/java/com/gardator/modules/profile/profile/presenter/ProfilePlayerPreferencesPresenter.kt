/*
 * Turns the interactor's player-preferences state into the view state of the profile preferences
 * section, following the MVI flow of the base presenter: performAction maps each incoming action
 * to zero or one result, and reduce folds that result into the current view state. When someone
 * else's profile is private, both subscribe and every state change are replaced by the hidden
 * state, so loaded data from the interactor is not shown. The expanded or contracted state of the
 * best-time-to-play row outlives reloads, because mapping a new loaded value looks at the previous
 * view state. Toggling that row reads the latest interactor value straight from
 * playerPreferencesObservable to rebuild the per-day items.
 */
package com.gardator.modules.profile.profile.presenter

import androidx.lifecycle.LiveData
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.player.PlayerSportPreferences
import com.gardator.modules.profile.interactor.ProfileInteractorPlayerPreferencesState
import com.gardator.modules.profile.interactor.loadedPreferences
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceExpandableState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesResult
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * isOwnProfile fixes editable and showTooltip and skips the privacy check. userObservable is read
 * through .value at the moment each action is handled, and playerPreferencesObservable is read
 * only when toggling the row. The view starts in loading until a result replaces it.
 */
class ProfilePlayerPreferencesPresenter(
    private val playerPreferencesObservable: LiveData<ProfileInteractorPlayerPreferencesState>,
    private val isOwnProfile: Boolean,
    private val userObservable: LiveData<User?>,
) : MVIPresenter<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>(
    initialState = ProfilePlayerPreferencesState.loading,
) {
    /**
     * Called with the four preference rows, so the section counts as empty only when every row is
     * empty.
     */
    private fun allEmpty(preferences: List<ProfilePlayerPreferenceState>): Boolean =
        preferences.all { it is ProfilePlayerPreferenceState.empty }

    /**
     * Any action not matched below falls into the else branch and produces no result, leaving the
     * view state unchanged.
     */
    override fun performAction(
        action: ProfilePlayerPreferencesAction,
        results: (ProfilePlayerPreferencesResult) -> Unit
    ) {
        when (action) {
            ProfilePlayerPreferencesAction.subscribe -> {
                // On subscribe, a result is sent only for another user's private profile; in every
                // other case nothing is emitted and the state stays loading until a stateChanged
                // arrives. A null user, or a visibility other than privateProfile, passes the
                // check.
                if (!isOwnProfile && userObservable.value?.profileVisibility == UserVisibility.privateProfile) {
                    results(ProfilePlayerPreferencesResult.stateUpdated(to = ProfileInteractorPlayerPreferencesState.hidden))
                }
            }
            is ProfilePlayerPreferencesAction.stateChanged -> {
                // The same privacy check wins over action.newState, so a loaded value arriving for
                // a private foreign profile still becomes hidden.
                if (!isOwnProfile && userObservable.value?.profileVisibility == UserVisibility.privateProfile) {
                    results(ProfilePlayerPreferencesResult.stateUpdated(to = ProfileInteractorPlayerPreferencesState.hidden))
                } else {
                    results(ProfilePlayerPreferencesResult.stateUpdated(to = action.newState))
                }
            }
            // The toggle carries no data; reduce uses the current view state and the observable's
            // latest value to decide what to expand.
            ProfilePlayerPreferencesAction.toggleExpandedBestTimeToPlay ->
                results(ProfilePlayerPreferencesResult.toggleExpandedBestTimeToPlay)
            else -> {}
        }
    }

    /**
     * Every result type is handled, so the when needs no else branch.
     */
    override fun reduce(
        currentViewState: ProfilePlayerPreferencesState,
        result: ProfilePlayerPreferencesResult
    ): ProfilePlayerPreferencesState = when (result) {
        is ProfilePlayerPreferencesResult.stateUpdated ->
            mapInteractorState(currentViewState, result.to)
        ProfilePlayerPreferencesResult.toggleExpandedBestTimeToPlay ->
            toggleExpandedState(currentViewState)
    }

    /**
     * Each interactor state maps to the view state of the same name. Only loaded needs work,
     * because its four rows are built from the preferences.
     */
    private fun mapInteractorState(
        currentViewState: ProfilePlayerPreferencesState,
        toState: ProfileInteractorPlayerPreferencesState
    ): ProfilePlayerPreferencesState = when (toState) {
        ProfileInteractorPlayerPreferencesState.loading ->
            ProfilePlayerPreferencesState.loading
        is ProfileInteractorPlayerPreferencesState.error ->
            ProfilePlayerPreferencesState.error
        is ProfileInteractorPlayerPreferencesState.loaded -> {
            // The best-time row is built once here and used both for the empty check and for the
            // field. For example, if the previous state was loaded with that row expanded, new
            // data keeps it expanded and recomputes its items from the new preferences.
            val initialBestTimeToPlayState = initialPreferenceState(currentViewState, toState.value)
            ProfilePlayerPreferencesState.loaded(
                editable = isOwnProfile,
                empty = allEmpty(listOf(
                    bestHandPreferenceState(toState.value),
                    courtsideState(toState.value),
                    initialBestTimeToPlayState,
                    matchTypeState(toState.value)
                )),
                showTooltip = isOwnProfile,
                bestHand = bestHandPreferenceState(toState.value),
                courtside = courtsideState(toState.value),
                bestTimeToPlay = initialBestTimeToPlayState,
                matchType = matchTypeState(toState.value)
            )
        }
        ProfileInteractorPlayerPreferencesState.hidden ->
            ProfilePlayerPreferencesState.hidden
    }

    /**
     * The row starts expanded only when the current view state is loaded and its best-time row is
     * already expanded. Every other case, including loading, error and hidden, builds the default
     * row through bestTimeToPlayState, which is contracted when filled.
     */
    private fun initialPreferenceState(
        currentViewState: ProfilePlayerPreferencesState,
        playerPrefs: PlayerSportPreferences
    ): ProfilePlayerPreferenceState = when (currentViewState) {
        ProfilePlayerPreferencesState.loading ->
            bestTimeToPlayState(playerPrefs)
        ProfilePlayerPreferencesState.error -> bestTimeToPlayState(playerPrefs)
        is ProfilePlayerPreferencesState.loaded -> if (isStateExpanded(currentViewState.bestTimeToPlay))
            ProfilePlayerPreferenceState.filled(playerPrefs.bestTimeToPlayDescriptionText(),
                ProfilePlayerPreferenceExpandableState.expanded(playerPrefs.bestTimeToPlayItems()))
        else
            bestTimeToPlayState(playerPrefs)
        ProfilePlayerPreferencesState.hidden -> bestTimeToPlayState(playerPrefs)
    }

    /**
     * Only a loaded state can change. Loading, error and hidden come back as the same instance.
     * The flag is recomputed, but toggling keeps a filled row filled, so its value does not
     * change.
     */
    private fun toggleExpandedState(currentViewState: ProfilePlayerPreferencesState): ProfilePlayerPreferencesState =
        when (currentViewState) {
            ProfilePlayerPreferencesState.loading -> currentViewState
            ProfilePlayerPreferencesState.error -> currentViewState
            is ProfilePlayerPreferencesState.loaded -> {
                val toggledBestTimeToPlayState = toggleExpanded(currentViewState.bestTimeToPlay)
                ProfilePlayerPreferencesState.loaded(
                    editable = currentViewState.editable,
                    empty = allEmpty(listOf(
                        currentViewState.bestHand,
                        currentViewState.courtside,
                        toggledBestTimeToPlayState,
                        currentViewState.matchType
                    )),
                    showTooltip = isOwnProfile,
                    bestHand = currentViewState.bestHand,
                    courtside = currentViewState.courtside,
                    bestTimeToPlay = toggledBestTimeToPlayState,
                    matchType = currentViewState.matchType
                )
            }
            ProfilePlayerPreferencesState.hidden -> currentViewState
        }

    /**
     * If the observable has no value yet, or loadedPreferences gives null, the row comes back
     * unchanged. Otherwise contracted becomes expanded with items from those preferences, and
     * expanded becomes contracted and drops its items. Filled rows with no expandable part and
     * empty rows are left as they are.
     */
    private fun toggleExpanded(state: ProfilePlayerPreferenceState): ProfilePlayerPreferenceState {
        val interactorPlayerPreferencesState = playerPreferencesObservable.value
            ?: return state
        val loadedPlayerPreferences = interactorPlayerPreferencesState.loadedPreferences
            ?: return state

        return when (state) {
            is ProfilePlayerPreferenceState.filled ->
                when (state.expandable) {
                    null -> state
                    ProfilePlayerPreferenceExpandableState.contracted ->
                        ProfilePlayerPreferenceState.filled(
                            description = state.description,
                            expandable = ProfilePlayerPreferenceExpandableState.expanded(
                                loadedPlayerPreferences.bestTimeToPlayItems()
                            )
                        )
                    is ProfilePlayerPreferenceExpandableState.expanded ->
                        ProfilePlayerPreferenceState.filled(
                            description = state.description,
                            expandable = ProfilePlayerPreferenceExpandableState.contracted
                        )
                }
            ProfilePlayerPreferenceState.empty -> state
        }
    }
}
