/*
 * Copy-based helpers the presenter's reducer calls to derive a new state. One replaces the
 * selected sport section; the other flips whether best time to play is shown by time frame or by
 * day.
 */
package com.gardator.modules.profile.playerPreference.presenter

import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatus
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPrefsSportSection

/**
 * Only the section changes; status and the section list are kept.
 */
internal fun ProfileEditPlayerPreferencesState.withSelectedSport(
    selectedSport: ProfileEditPlayerPrefsSportSection
): ProfileEditPlayerPreferencesState = copy(sportSelectedSection = selectedSport)

/**
 * Before loading finishes or after an error there is no flag to flip, so the toggle does nothing.
 * In loaded, only isSetByTimeFrame changes and all items are kept.
 */
internal fun ProfileEditPlayerPreferencesStatus.toggleTimeFrameStatus(): ProfileEditPlayerPreferencesStatus {
    return when (this) {
        ProfileEditPlayerPreferencesStatus.loading -> this
        ProfileEditPlayerPreferencesStatus.error -> this
        is ProfileEditPlayerPreferencesStatus.loaded ->
            ProfileEditPlayerPreferencesStatus.loaded(
                state.copy(
                    bestTimeToPlay = state.bestTimeToPlay.copy(isSetByTimeFrame = !state.bestTimeToPlay.isSetByTimeFrame)
                )
            )
    }
}
