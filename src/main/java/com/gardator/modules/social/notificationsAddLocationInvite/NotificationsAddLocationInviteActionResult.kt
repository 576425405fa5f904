/*
 * Sealed ActionResult with one case, dontShowAgain, carrying a Boolean named enabled.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class NotificationsAddLocationInviteActionResult : ActionResult {
    data class dontShowAgain(val enabled: Boolean) : NotificationsAddLocationInviteActionResult()
}
