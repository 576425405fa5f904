/*
 * Keeps one player's best-time-to-play schedule for one sport in a live state stream, and sends
 * edits to the profile service. Construction can seed the state with a known schedule, and it
 * always starts a fetch. removeDay and updateTimeRanges each copy the current map and send the
 * whole edited map in one request. They move the state through updating to removed, updated or
 * updateError.
 */
package com.gardator.modules.profile.playerPreference.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.service.IProfileService
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.gardator.common_utils.R
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.Promise
import com.synedor.utils.Context

class ProfileTimeToPlayPlayerPreferencesInteractor(
    bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>? = null,
    private val sportId: SportId,
    private val profileService: IProfileService
) {

    val stateLiveData = ThreadMutableLiveData<ProfileTimeToPlayPlayerPreferencesInteractorState>()

    val currentState: ProfileTimeToPlayPlayerPreferencesInteractorState?
        get() = stateLiveData.value

    init {
        // A seeded schedule is set as loaded first, so the loading state set next carries it and
        // observers keep seeing data while the fetch runs.
        bestTimeToPlay?.let {
            stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.loaded(it))
        }
        loadPreferences()
    }

    /**
     * init ignores the returned promise; the map step builds a loaded state from the response only
     * when no state is held.
     */
    private fun loadPreferences(): Promise<ProfileTimeToPlayPlayerPreferencesInteractorState> {
        stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.loading(currentState?.timeToPlay))
        return profileService
            .fetchSportLevel(User.me, sportId)
            .onFulfilled { preferences ->
                stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.loaded(preferences.bestTimeToPlay))
            }.fail {
                stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.error(it.toErrorMessage()))
            }.map { preferences ->
                currentState ?: ProfileTimeToPlayPlayerPreferencesInteractorState.loaded(preferences.bestTimeToPlay)
            }
    }

    fun removeDay(dayOfWeek: DayOfWeek): Promise<ProfileTimeToPlayPlayerPreferencesInteractorState> {
        // With no state there is nothing to edit, so this resolves at once with an error state and
        // sends no request.
        val state = this.currentState ?: return Promise(ProfileTimeToPlayPlayerPreferencesInteractorState.error(Context.getString2(R.string.game_modal_535)))
        // While loading, wait for the next state and retry
        val initialBestTimeToPlay = (state.timeToPlay ?: if (state.isOnErrorMode) return Promise(state)
            else return stateLiveData.singleValue().flatMap { removeDay(dayOfWeek) }).toMutableMap()
        // Edits a copy, so the held state stays untouched; e.g. {MON:[a], TUE:[b]} minus MON sends
        // {TUE:[b]} as the full new map.
        initialBestTimeToPlay.remove(dayOfWeek)
        stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.updating)
        // The final map step yields the local snapshot taken before the edit, which shadows the
        // state property, not removed; after success getTimeRanges returns empty lists.
        return profileService.updateSportPreferences(sportId, PlayerSportPreferencesUpdateRequest().withBestTimeToPlay(initialBestTimeToPlay)).onFulfilled {
            stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.removed)
        }.fail {
            stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.updateError(it.toErrorMessage()))
        }.map { state }
    }

    val state: LiveData<ProfileTimeToPlayPlayerPreferencesInteractorState> get() = stateLiveData

    /**
     * Returns an empty list when no map is held, as during updating, or when the day has no entry.
     */
    fun getTimeRanges(dayOfWeek: DayOfWeek): List<TimeRange> {
        return currentState?.timeToPlay?.get(dayOfWeek) ?: emptyList()
    }

    fun updateTimeRanges(daysOfWeek: List<DayOfWeek>, timeRanges: List<TimeRange>): Promise<ProfileTimeToPlayPlayerPreferencesInteractorState> {
        val state = this.currentState ?: return Promise(
            ProfileTimeToPlayPlayerPreferencesInteractorState.error(Context.getString2(R.string.game_modal_535))
        )
        // While loading, wait for the next state and retry
        val bestTimeToPlay = state.timeToPlay ?: return if (state.isOnErrorMode) {
            Promise(state)
        } else {
            stateLiveData.singleValue().flatMap { updateTimeRanges(daysOfWeek, timeRanges) }
        }
        val updatedTimeToPlay = bestTimeToPlay.toMutableMap()
        // Every listed day gets the same list and other days keep theirs; e.g. [MON, WED] with [r]
        // sets both to [r], while an empty daysOfWeek sends the map unchanged.
        DayOfWeek.all.forEach { d -> if (daysOfWeek.contains(d)) updatedTimeToPlay[d] = timeRanges }
        stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.updating)
        return profileService.updateSportPreferences(sportId, PlayerSportPreferencesUpdateRequest().withBestTimeToPlay(updatedTimeToPlay)).onFulfilled {
            stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.updated)
        }.fail {
            stateLiveData.setValue(ProfileTimeToPlayPlayerPreferencesInteractorState.updateError(it.toErrorMessage()))
        }.map { state }
    }
}
