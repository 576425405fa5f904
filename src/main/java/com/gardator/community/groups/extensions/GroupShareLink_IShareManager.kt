/*
 * Builds a group invitation app link from the joining code, then hands the share manager one
 * localized text that names the inviting user, the group and that link.
 */
package com.gardator.community.groups.extensions

import com.dalsatia.model.groups.Group
import com.dalsatia.model.people.User
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.groupInvitationLink
import com.gardator.community.groups.R
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.utils.Context

fun IShareManager.share(
    group: Group,
    user: User,
    joiningCode: String
) {
    val inviteUrl = AppLink.Module.Groups.Invitation.groupInvitationLink(joiningCode)

    // The format arguments fill the string resource in this order: user full name, group name,
    // invite URL.
    shareText(
        Context.getFormattedString(
            R.string.group_share_share_externally_text,
            user.fullName,
            group.name,
            inviteUrl
        )
    )
}
