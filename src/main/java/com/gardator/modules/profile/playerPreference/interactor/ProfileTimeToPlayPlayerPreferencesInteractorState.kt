/*
 * Lists each state the interactor publishes: fetching, fetched, a failed fetch, and the edit
 * outcomes.
 */
package com.gardator.modules.profile.playerPreference.interactor

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange

sealed class ProfileTimeToPlayPlayerPreferencesInteractorState {
    /**
     * Holds the map known before the fetch, or null when there was none.
     */
    data class loading(val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>?) : ProfileTimeToPlayPlayerPreferencesInteractorState()
    data class loaded(val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>) : ProfileTimeToPlayPlayerPreferencesInteractorState()
    /**
     * Set for a failed fetch or a missing state, while updateError follows a failed edit.
     */
    data class error(val reason: String) : ProfileTimeToPlayPlayerPreferencesInteractorState()
    data class updateError(val reason: String) : ProfileTimeToPlayPlayerPreferencesInteractorState()
    /**
     * These objects carry no map, so timeToPlay is null for them.
     */
    object updating : ProfileTimeToPlayPlayerPreferencesInteractorState()
    object removed : ProfileTimeToPlayPlayerPreferencesInteractorState()
    object updated : ProfileTimeToPlayPlayerPreferencesInteractorState()
}
