/*
 * Share view status: loading, users loaded, or sending an invite flagged by sent.
 */
package com.gardator.modules.match.view.share.actions

sealed class ShareMatchStatusView {
    object Loading : ShareMatchStatusView()
    object UsersLoaded: ShareMatchStatusView()
    data class SendingInvite(val sent: Boolean): ShareMatchStatusView()
}
