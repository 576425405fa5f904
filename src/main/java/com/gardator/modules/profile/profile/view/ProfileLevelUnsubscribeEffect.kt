/*
 * Returned from a Compose DisposableEffect; when the effect is disposed, on key change or leaving
 * composition, it dispatches the unsubscribe action.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.DisposableEffectResult

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * Dispatches [ProfileLevelAction.unsubscribe] when disposed.
 */
class ProfileLevelUnsubscribeEffect(
    private val dispatchAction: (action: ProfileLevelAction) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        dispatchAction(ProfileLevelAction.unsubscribe)
    }
}
