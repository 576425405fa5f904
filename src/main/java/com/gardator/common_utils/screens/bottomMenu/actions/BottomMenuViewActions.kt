/*
 * Defines the two user actions a bottom menu can emit: dismissing it, or picking one of its items.
 */
package com.gardator.common_utils.screens.bottomMenu.actions

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BottomMenuViewActions : ViewAction {
    object close : BottomMenuViewActions()
    data class selectMenuOption(val item: IBottomMenuItem) : BottomMenuViewActions()
}
