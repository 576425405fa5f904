/*
 * Keeps the inbox screen state and turns view actions into results, which reduce into new states
 * by copying the current one. The initial state has notification selected and the default options.
 * performAction emits zero or one result for each action, and reduce applies that result. Badge
 * flags live on the option items, and selecting notifications clears the notifications badge.
 */
package com.gardator.modules.notification.inbox

import com.gardator.modules.notification.inbox.viewState.InboxActionResult
import com.gardator.modules.notification.inbox.viewState.InboxItem
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.inbox.viewState.InboxViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class InboxPresenter :
    MVIPresenter<InboxViewState, InboxViewAction, InboxActionResult>(
        InboxViewState(
            selectedOption = InboxItem.notification(),
            options = InboxItem.defaultOptions()
        )
    ) {

    override fun performAction(action: InboxViewAction, results: (InboxActionResult) -> Unit) {

        when (action) {

            is InboxViewAction.pressChipOption -> {
                // The selection is passed on as it was tapped; reduce stores it without checking
                // that it appears in options.
                results(InboxActionResult.selectedOptionChanged(action.option))
            }

            is InboxViewAction.chatsBadgeChanged -> {
                // Only chats is set, so the notifications field stays null and reduce leaves that
                // option as it is.
                results(InboxActionResult.updateOptions(chats = action.badge))
            }

            is InboxViewAction.notificationsBadgeChanged -> {
                results(InboxActionResult.updateOptions(notifications = action.badge))
            }

            is InboxViewAction.selectedOptionChanged -> {
                // Selecting chats leaves the chats badge untouched; only a notifications selection
                // emits a result, which clears its badge.
                when (action.selectedOption) {
                    is InboxItem.chat -> {}
                    is InboxItem.notification -> {
                        results(InboxActionResult.updateOptions(notifications = false))
                    }
                }
            }

            is InboxViewAction.subscribe -> {

            }

            is InboxViewAction.unsubscribe -> {

            }
        }
    }

    override fun reduce(
        currentViewState: InboxViewState,
        result: InboxActionResult
    ): InboxViewState {

        return when (result) {

            is InboxActionResult.selectedOptionChanged -> {

                // options are kept as they are, so badges survive a change of selection.
                currentViewState.copy(
                    selectedOption = result.option
                )

            }

            is InboxActionResult.updateOptions -> {

                // A null field means "leave that option unchanged", while true or false replaces
                // it.
                val chats = result.chats
                val notifications = result.notifications

                currentViewState.copy(
                    options = currentViewState.options.map {

                        when (it) {

                            is InboxItem.chat -> {

                                if (chats != null) {
                                    InboxItem.chat(chats)
                                } else it
                            }

                            is InboxItem.notification -> {

                                if (notifications != null) {
                                    InboxItem.notification(notifications)
                                } else it
                            }
                        }
                    }
                )

            }

        }
    }
}
