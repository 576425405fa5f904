/*
 * Defines every action the profile screen's MVI presenter can receive. Actions that carry data are
 * data classes, and payload-free events are singleton objects.
 */
package com.gardator.modules.profile.profile.model

import com.dalsatia.model.people.User
import com.gardator.common_utils.communicators.InboxCount
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileAction: ViewAction {

    // User actions
    data class selectSection(val section: ProfileSection): ProfileAction()
    data class updateInbox(val item: InboxCount): ProfileAction()
    data class showInbox(val hasBadge: Boolean): ProfileAction()

    // System actions
    data class userDataChanged(val user: User): ProfileAction()
    /**
     * As objects, these have a single shared instance each, so one value stands for every
     * occurrence of the event.
     */
    object navigateBack: ProfileAction()
    object showOptions: ProfileAction()
    object shareProfile: ProfileAction()
    object viewAppeared: ProfileAction()
    object subscribe : ProfileAction()
    object unsubscribe : ProfileAction()
    object load : ProfileAction()
}
