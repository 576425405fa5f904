/*
 * Read-only accessors that pull the payload out of a preferences state, giving null for every case
 * that does not carry it.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.player.PlayerSportPreferences

/**
 * Only error yields a value; hidden, loading and loaded all give null.
 */
internal val ProfileInteractorPlayerPreferencesState.errorReason: String?
    get() = when (this) {
        ProfileInteractorPlayerPreferencesState.loading,
        is ProfileInteractorPlayerPreferencesState.loaded,
        -> null
        is ProfileInteractorPlayerPreferencesState.error -> reason
        ProfileInteractorPlayerPreferencesState.hidden -> null
    }

/**
 * Only loaded yields the preferences. The when is an exhaustive expression over the sealed class,
 * so adding a new state fails to compile until it is handled here.
 */
internal val ProfileInteractorPlayerPreferencesState.loadedPreferences: PlayerSportPreferences?
    get() = when (this) {
        ProfileInteractorPlayerPreferencesState.loading,
        is ProfileInteractorPlayerPreferencesState.error,
        -> null
        is ProfileInteractorPlayerPreferencesState.loaded -> value
        ProfileInteractorPlayerPreferencesState.hidden -> null
    }
