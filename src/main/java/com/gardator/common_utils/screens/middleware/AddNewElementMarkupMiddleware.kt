/*
 * Turns a bottom-menu selection into an app-wide event tagged with the tab this middleware was
 * built for. It only watches view actions and never changes presenter state. A selectMenuOption
 * whose item is an AddNewElementBottomItem of a HomeMenuBottomItemType posts addNewPost for
 * newPost or uploadResult for newResult, both carrying tab. Every other action or item passes
 * through without effect.
 */
package com.gardator.common_utils.screens.middleware

import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.model.AddNewElementBottomItem
import com.gardator.common_utils.model.HomeMenuBottomItemType
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class AddNewElementMarkupMiddleware(private val appEventManager: IAppEventManager, private val tab: String): MVIMiddleware<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>() {
    override fun onAction(action: BottomMenuViewActions, presenter: MVIPresenter<BottomMenuViewState, BottomMenuViewActions, BottomMenuActionResult>) {
        when (action) {
            is BottomMenuViewActions.selectMenuOption -> {
                // Items of another class, or item types of another kind, end the call here with no
                // event posted.
                val entry = action.item as? AddNewElementBottomItem ?: return
                val type = entry.type as? HomeMenuBottomItemType ?: return
                when (type) {
                    HomeMenuBottomItemType.newPost -> {
                        appEventManager.post(CommonEvent.addNewPost(tab))
                    }
                    HomeMenuBottomItemType.newResult -> {
                        appEventManager.post(CommonEvent.uploadResult(tab))
                    }
                }
            }
            else -> Unit
        }
    }
}
