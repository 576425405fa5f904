/*
 * A DisposableEffect cleanup whose dispose dispatches unsubscribe each time Compose disposes the
 * effect.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.DisposableEffectResult

internal class UnsubscribeOnDispose(
    private val dispatch: (ProfileGroupsViewAction) -> Unit
) : DisposableEffectResult {
    override fun dispose() = dispatch(ProfileGroupsViewAction.unsubscribe)
}
