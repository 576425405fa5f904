/*
 * Holds the screen's don't-show-again flag, which is false until a never action sets it.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import com.gardator.mozart.architecture.mvi.ViewState

data class NotificationsAddLocationInviteViewState(
    val dontShowAgainEnabled: Boolean = false
): ViewState
