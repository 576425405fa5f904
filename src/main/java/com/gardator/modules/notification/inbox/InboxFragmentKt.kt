/*
 * Renders the inbox screen in Compose: a navigation bar with a row of chips, one for each option
 * in the observed view state, above a content area that hosts either the chats or the
 * notifications child view, depending on the selected option. A chip tap goes out through the
 * dispatcher as pressChipOption. The presenter reduces it into a new state, which comes back
 * through the LiveData and recomposes the screen. A selectedOptionChanged action is sent whenever
 * the selected option changes. Subscribe is sent when the screen enters composition and
 * unsubscribe when it leaves. The public show functions only forward to the private draw
 * functions.
 */
@file:JvmName("InboxFragmentKt")

package com.gardator.modules.notification.inbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.notification.R
import com.gardator.modules.notification.inbox.viewState.InboxItem
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.inbox.viewState.InboxViewState
import com.gardator.mozart.architecture.mvi.hostChildView
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.getString

/**
 * Callers place this image inside a Box aligned TopEnd, after the chip, so it is drawn over the
 * chip's top-right corner.
 */
@Composable
private fun drawBadge() {

    Image(painter = painterResource(com.synedor.R.drawable.ic_badge), contentDescription = "Badge")

}

@Composable
private fun drawChatsView() {

    // Hosts the chats content under a fixed id, which is different from the one
    // drawNotificationsView uses.
    hostChildView(id = "chatsViewID")

}

@Composable
private fun drawInboxView(data: LiveData<InboxViewState>, dispatcher: (InboxViewAction) -> Unit) {


    // observeAsState is null until the LiveData holds a value, so the bar, chips and
    // LaunchedEffect are skipped until the first state arrives. The DisposableEffect below sits
    // outside this let and runs either way.
    data.observeAsState().value?.let {


        GardatorNavigationBar(
            titleText = getString(R.string.inbox_title),
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
            content = {
               Column(
                    modifier = Modifier.fillMaxWidth().padding(top = space8),
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start,
                ){

                    Row(
                        modifier = Modifier.padding(horizontal = space16),
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Chips appear in the order of options. With the presenter's initial
                        // state, that order comes from InboxItem.defaultOptions().
                        it.options.forEach { option ->

                            when (option) {
                                is InboxItem.chat -> {
                                    Box(
                                        contentAlignment=Alignment.TopEnd
                                    ) {

                                        // selected checks only the type of selectedOption, so a
                                        // chip still shows as selected when the stored
                                        // selectedOption has a different badge value than this
                                        // option.
                                        GardatorChip(
                                            label = getString(R.string.inbox_chats),
                                            selected = it.selectedOption is InboxItem.chat,
                                            icon = GardatorChipIcon.none,
                                            onClick = {
                                                dispatcher(
                                                    InboxViewAction.pressChipOption(
                                                        option
                                                    )
                                                )
                                            }
                                        )

                                        if (option.badge) {
                                            showBadge()
                                        }
                                    }
                                }

                                is InboxItem.notification -> {
                                    Box(
                                        contentAlignment=Alignment.TopEnd
                                    ) {

                                        // Mirrors the chat chip; only the label and the type
                                        // checked for selection differ.
                                        GardatorChip(
                                            label = getString(R.string.inbox_notifications),
                                            selected = it.selectedOption is InboxItem.notification,
                                            icon = GardatorChipIcon.none,
                                            onClick = {
                                                dispatcher(
                                                    InboxViewAction.pressChipOption(
                                                        option
                                                    )
                                                )
                                            }
                                        )

                                        if (option.badge) {
                                            showBadge()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // weight(1f) gives this Box all the Column height left after the chip row, so
                    // the hosted child view fills the rest of the screen.
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight().fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {

                        // Only the selected child view is composed, so switching options removes
                        // the other one from composition.
                        when (it.selectedOption) {
                            is InboxItem.chat -> {
                                showChatsView()
                            }

                            is InboxItem.notification -> {
                                drawNotificationsView()
                            }
                        }

                    }
                }


            },

            )

        // Keyed on selectedOption, so the effect runs on first composition and again each time a
        // tap changes the selection. Example: the state starts on notification, so the effect
        // sends selectedOptionChanged(notification) and the presenter clears the notifications
        // badge. Tapping the chats chip then reruns the effect with chat, which the presenter
        // ignores.
        LaunchedEffect(key1 = it.selectedOption) {
            dispatcher(InboxViewAction.selectedOptionChanged(it.selectedOption))
        }
    }


    // The Unit key makes this run once per entry into composition rather than on every state
    // change, and onDispose pairs each subscribe with an unsubscribe.
    return DisposableEffect(key1 = Unit) {

        dispatcher(InboxViewAction.subscribe)


        onDispose {
            dispatcher(InboxViewAction.unsubscribe)
        }
    }

}

@Composable
fun drawNotificationsView() {

    // The hostChildView id must stay distinct from the chats id so the two content areas are told
    // apart.
    hostChildView(id = "notificationsViewID")

}

@Composable
fun showBadge() {

    // Fully qualified call to the private drawBadge in this file.
    com.gardator.modules.notification.inbox.drawBadge()

}


@Composable
fun showChatsView() {

    com.gardator.modules.notification.inbox.drawChatsView()

}


@Composable
fun showInboxView(data: LiveData<InboxViewState>, dispatcher: (InboxViewAction) -> Unit) {

    // Entry point for hosting code; passes the LiveData and the dispatcher through unchanged.
    com.gardator.modules.notification.inbox.drawInboxView(data = data, dispatcher = dispatcher)

}
