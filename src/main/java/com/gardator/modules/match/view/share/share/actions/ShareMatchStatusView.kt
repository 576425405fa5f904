/*
 * Three phases of the users-list body, each mapped to one branch in ShareMatchUsersListView.
 */
package com.gardator.modules.match.view.share.share.actions

sealed class ShareMatchStatusView {
    object Loading : ShareMatchStatusView()
    data class SendingInvite(val sent: Boolean) : ShareMatchStatusView()
    object UsersLoaded : ShareMatchStatusView()
}
