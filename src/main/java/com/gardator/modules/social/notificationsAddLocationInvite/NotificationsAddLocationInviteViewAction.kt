/*
 * Lists the four user events of the add-location invite screen. Only never carries data: a Boolean
 * that the presenter stores and copies into state.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class NotificationsAddLocationInviteViewAction: ViewAction {
    data object pageShown: NotificationsAddLocationInviteViewAction()
    data object addMyLocationPressed: NotificationsAddLocationInviteViewAction()
    data object notNowPressed: NotificationsAddLocationInviteViewAction()
    data class never(val enabled: Boolean): NotificationsAddLocationInviteViewAction()
}
