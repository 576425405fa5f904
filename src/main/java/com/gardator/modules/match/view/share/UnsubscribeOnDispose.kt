/*
 * Dispose result that dispatches Unsubscribe when its DisposableEffect leaves composition or its
 * keys change.
 */
package com.gardator.modules.match.view.share

import androidx.compose.runtime.DisposableEffectResult
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private class UnsubscribeOnDispose(
    private val dispatch: (ShareMatchUsersListViewAction) -> Unit
) : DisposableEffectResult {

    override fun dispose() {
        dispatch(ShareMatchUsersListViewAction.Unsubscribe)
    }
}
