/*
 * Hosts the inbox as a Compose fragment: the base class supplies the view state LiveData and the
 * action dispatcher, and setupContent passes both unchanged to showInboxView.
 */
package com.gardator.modules.notification.inbox

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.inbox.viewState.InboxViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class InboxFragment : ComposeFragment<InboxViewState, InboxViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<InboxViewState>,
        dispatcher: (InboxViewAction) -> Unit,
    ) {
        showInboxView(data = viewState, dispatcher = dispatcher)
    }
}
