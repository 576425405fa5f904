/*
 * Builds a no-argument callback that dispatches SendInvitation carrying the text currently held in
 * the given state.
 */
package com.gardator.modules.match.view.share

import androidx.compose.runtime.MutableState
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private class SendInvitationClickHandler(
    private val dispatch: (ShareMatchUsersListViewAction) -> Unit,
    private val textMessageState: MutableState<String>
) : () -> Unit {
    /**
     * Reads the state on each call, so the latest text is sent.
     */
    override fun invoke() = dispatch(ShareMatchUsersListViewAction.SendInvitation(textMessageState.value))
}
