/*
 * Disposable effect result that sends ProfileAction.unsubscribe through the supplied dispatcher
 * when Compose disposes the effect.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.DisposableEffectResult
import com.gardator.modules.profile.profile.model.ProfileAction

class UnsubscribeEffect(
    private val dispatchAction: (ProfileAction) -> Unit
) : DisposableEffectResult {

    override fun dispose() {
        dispatchAction(ProfileAction.unsubscribe)
    }
}
