/*
 * Handles the add-location invite screen's actions. A press on add my location calls the injected
 * callback. Only the never action writes its flag to storage and then emits a dontShowAgain
 * result, which reduce copies into the view state.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.social.profile.presenter.notificationsLocationNotShowAgain
import com.gardator.mozart.architecture.mvi.MVIPresenter

class NotificationsAddLocationInvitePresenter(
    private val storage: IKeyValueStorage,
    private val addLocationPressed: () -> Unit,
) : MVIPresenter<
    NotificationsAddLocationInviteViewState,
    NotificationsAddLocationInviteViewAction,
    NotificationsAddLocationInviteActionResult>
    (
    NotificationsAddLocationInviteViewState()
) {

    override fun performAction(
        action: NotificationsAddLocationInviteViewAction,
        results: (NotificationsAddLocationInviteActionResult) -> Unit,
    ) {
        // pageShown and notNowPressed cause no side effect and emit no result, so the view state
        // stays the same for them.
        when (action) {
            is NotificationsAddLocationInviteViewAction.pageShown -> {}
            is NotificationsAddLocationInviteViewAction.addMyLocationPressed -> {
                addLocationPressed()
            }
            is NotificationsAddLocationInviteViewAction.notNowPressed -> {}
            is NotificationsAddLocationInviteViewAction.never -> {
                // Storage is written before the result is emitted. For example, never(true) first
                // stores true, then sets dontShowAgainEnabled to true.
                storage.notificationsLocationNotShowAgain = action.enabled
                results(NotificationsAddLocationInviteActionResult.dontShowAgain(action.enabled))
            }
        }
    }

    override fun reduce(
        currentViewState: NotificationsAddLocationInviteViewState,
        result: NotificationsAddLocationInviteActionResult,
    ): NotificationsAddLocationInviteViewState {
        return when(result) {
            is NotificationsAddLocationInviteActionResult.dontShowAgain -> {
                currentViewState.copy(dontShowAgainEnabled = result.enabled)
            }
        }
    }
}
