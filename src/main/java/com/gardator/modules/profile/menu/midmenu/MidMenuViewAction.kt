/*
 * Defines the actions the mid-menu view can send. Only itemTapped also implements
 * MidMenuSettingsAction, so only it reaches the settings presenter's handler.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

sealed class MidMenuViewAction : ViewAction {
    data class navigateTo(val intent: INavigationIntent) : MidMenuViewAction()

    data class itemTapped(val midMenuItem: IMidMenuItem) :
        MidMenuSettingsAction,
        MidMenuViewAction()
}
