/*
 * Derives the map a state carries and whether it is a failure, which the edit methods use to
 * choose between editing, returning the state and deferring.
 */
@file:JvmName("ProfileTimeToPlayPlayerPreferencesInteractorKt")

package com.gardator.modules.profile.playerPreference.interactor

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange

/**
 * Only loaded and loading carry a map, and loading's may itself be null.
 */
val ProfileTimeToPlayPlayerPreferencesInteractorState.timeToPlay: Map<DayOfWeek, List<TimeRange>>?
    get() = when (this) {
        is ProfileTimeToPlayPlayerPreferencesInteractorState.loaded -> bestTimeToPlay
        is ProfileTimeToPlayPlayerPreferencesInteractorState.loading -> bestTimeToPlay
        else -> null
    }

val ProfileTimeToPlayPlayerPreferencesInteractorState.isOnErrorMode: Boolean
    get() = when (this) {
        is ProfileTimeToPlayPlayerPreferencesInteractorState.error -> true
        is ProfileTimeToPlayPlayerPreferencesInteractorState.updateError -> true
        else -> false
    }
