/*
 * Hosts the add-location invite modal as a Compose fragment: setupContent passes the state
 * LiveData and the action dispatcher unchanged to showContent, which draws the screen and reports
 * user actions back through that dispatcher.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class NotificationsAddLocationInviteFragment : ComposeFragment<NotificationsAddLocationInviteViewState, NotificationsAddLocationInviteViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<NotificationsAddLocationInviteViewState>,
        dispatcher: (NotificationsAddLocationInviteViewAction) -> Unit
    ) {
        showContent(
            data = viewState,
            onActionCallback = dispatcher
        )
    }
}
