/*
 * Adapts a dispatch function into a no-argument callback that sends AnimationCompleted each time
 * it is invoked.
 */
package com.gardator.modules.match.view.share

import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private class AnimationCompletedDispatcher(
    private val dispatch: (ShareMatchUsersListViewAction) -> Unit
) : () -> Unit {
    override fun invoke() = dispatch(ShareMatchUsersListViewAction.AnimationCompleted)
}
