/*
 * Posts an app event when the cancel-activity option of the activity detail bottom menu is
 * selected. The selected item must be a PlayerActivityDetailBottomMenuItem of type CancelActivity
 * whose data is a PlayerActivity. If any of these checks fails, the action is dropped without an
 * event. The event carries the activity and the description returned by mpDescription.
 */
package com.gardator.modules.player_activity.middleware

import com.dalsatia.model.playerActivity.PlayerActivity
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuActionResult
import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailBottomMenuItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailBottomMenuType
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PlayerActivityDetailBottomMenuEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>() {

    override fun onAction(action: BottomMenuViewActions, presenter: MVIPresenter<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>) {
        when (action) {
            is BottomMenuViewActions.selectMenuOption -> {
                val item = action.item as? PlayerActivityDetailBottomMenuItem ?: return
                // Only cancellation is reported. Every other menu type returns before an event is
                // built.
                if (item.type !is PlayerActivityDetailBottomMenuType.CancelActivity) return
                val activity = item.data as? PlayerActivity ?: return

                appEventManager.post(
                    PlayerActivityEvent.ActivityDetailMenuSelected(
                        activity,
                        item.mpDescription()
                    )
                )
            }
            else -> Unit
        }
    }
}
