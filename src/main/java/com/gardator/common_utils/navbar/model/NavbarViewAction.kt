/*
 * Lists the lifecycle and user actions the navbar view can send; two of them carry data: whether
 * the inbox showed a badge when tapped, and a new inbox count.
 */
package com.gardator.common_utils.navbar.model

import com.gardator.common_utils.communicators.InboxCount
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class NavbarViewAction: ViewAction {

    data object viewLoad: NavbarViewAction()
    data object unsubscribe: NavbarViewAction()
    data object playerSearchBarTapped: NavbarViewAction()
    data object menuTapped: NavbarViewAction()
    data class inboxTapped(val hasBadge: Boolean): NavbarViewAction()
    data class inbox(val count: InboxCount): NavbarViewAction()
}
