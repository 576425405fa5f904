/*
 * Results the profile screen's MVI layer can emit: a changed user, an inbox count update, a
 * section reload and a section switch.
 */
package com.gardator.modules.profile.profile.model

import com.dalsatia.model.people.User
import com.gardator.common_utils.communicators.InboxCount
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileResult : ActionResult {
    data class userDataChanged(internal val user: User) : ProfileResult()
    data class inboxUpdated(internal val item: InboxCount) : ProfileResult()
    data object reloadSections : ProfileResult()
    data class changeSection(internal val section: ProfileSection) : ProfileResult()
}
