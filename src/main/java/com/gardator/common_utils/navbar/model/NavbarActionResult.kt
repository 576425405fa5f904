/*
 * Defines the outcomes a navbar action can yield: a new inbox count, or a finished animation.
 */
package com.gardator.common_utils.navbar.model

import com.gardator.common_utils.communicators.InboxCount
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class NavbarActionResult: ActionResult {

    data class inboxCount(val inbox: InboxCount) : NavbarActionResult()
    data object animationFinished: NavbarActionResult()

}
