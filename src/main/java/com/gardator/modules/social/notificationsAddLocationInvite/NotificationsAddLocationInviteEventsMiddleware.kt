/*
 * Turns user actions on the add-location invite modal into analytics events posted through
 * appEventManager. Both button presses record which option was chosen together with the
 * dontShowAgainEnabled flag taken from the presenter's current state. The page-shown action
 * records that the modal appeared, and every other action, including the checkbox's never action,
 * posts nothing.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import com.gardator.modules.social.event.SocialEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class NotificationsAddLocationInviteEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<
        /* ViewState = */ NotificationsAddLocationInviteViewState,
        /* ViewAction = */ NotificationsAddLocationInviteViewAction,
        /* ActionResult = */ NotificationsAddLocationInviteActionResult
        >() {
    override fun onAction(
        action: NotificationsAddLocationInviteViewAction,
        presenter: MVIPresenter<NotificationsAddLocationInviteViewState, NotificationsAddLocationInviteViewAction, NotificationsAddLocationInviteActionResult>
    ) {
        when (action) {
            // The flag is read from the presenter's state when the action arrives, so it reflects
            // the checkbox as last reduced into state before the press.
            NotificationsAddLocationInviteViewAction.addMyLocationPressed -> {
                appEventManager.post(
                    SocialEvent.notificationLocationModal(
                        selected = "Add my location",
                        dontShowAgain = presenter.requireValue.dontShowAgainEnabled
                    )
                )
            }
            is NotificationsAddLocationInviteViewAction.notNowPressed -> {
                appEventManager.post(
                    SocialEvent.notificationLocationModal(
                        selected = "Not now",
                        dontShowAgain = presenter.requireValue.dontShowAgainEnabled
                    )
                )
            }
            // The content composable sends this once from a LaunchedEffect when it first enters
            // composition.
            NotificationsAddLocationInviteViewAction.pageShown -> {
                appEventManager.post(SocialEvent.notificationLocationModalShowed)
            }
            else -> {}
        }
    }
}
