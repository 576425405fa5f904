/*
 * Turns member-screen actions into events posted through the app event manager. Each action goes
 * through the base middleware first, and only MembersEventAction actions are matched after that.
 * The group id, the member counts and the session are read at the moment of posting, so each event
 * carries whatever the interactor and user service hold at that point.
 */
package com.gardator.community.groups.details.middleware

import com.dalsatia.service.IUserService
import com.gardator.community.groups.details.view.members.GroupMembersActionResult
import com.gardator.community.groups.details.view.members.GroupMembersViewAction
import com.gardator.community.groups.details.view.members.GroupMembersViewState
import com.gardator.community.groups.details.view.members.MembersEventAction
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.interactor.IGroupMembersInteractor
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Generic over the presenter's state, action and result types, so it can be attached to any
 * presenter whose types extend the group-members ones.
 */
class GroupMembersEventMiddleware<VS: GroupMembersViewState, VA : GroupMembersViewAction, AR : GroupMembersActionResult>(
    private val appEventManager: IAppEventManager,
    private val interactor: IGroupMembersInteractor,
    private val userService: IUserService,
) : MVIMiddleware<VS, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<VS, VA, AR>) {
        // Base handling runs first, so any work it does happens before an event is posted.
        super.onAction(action, presenter)

        (action as? MembersEventAction)?.let { eventAction ->
            when(eventAction){
                is GroupMembersViewAction.onAppear -> {
                    // Selected members and all members are reported as separate counts; for
                    // example, 3 selected out of 10 members posts 3 and 10.
                    appEventManager.post(
                        GroupsEvent.groupMembersList(
                            interactor.getGroupId().value,
                            interactor.getSelectedMembers().size,
                            interactor.getMembers().size
                        )
                    )
                }
                is GroupMembersViewAction.removeUser -> {
                    // The removed user's id comes from the action, and the group id comes from the
                    // interactor.
                    appEventManager.post(
                        GroupsEvent.removeUser(
                            interactor.getGroupId().value,
                            eventAction.userId
                        )
                    )
                }
                is GroupMembersViewAction.membersLimitReached -> {
                    // This event carries no group or user data.
                    appEventManager.post(GroupsEvent.maxMembersReached)
                }
                is GroupMembersViewAction.follow -> {
                    // A true flag posts a follow event and a false flag posts an unfollow event.
                    when(eventAction.flag){
                        true -> {
                            // The session's inner value is passed as it is and is null when the
                            // session holds no value; the followed user's id comes from the
                            // action.
                            appEventManager.post(
                                GroupsEvent.followEvent(
                                    interactor.getGroupId().value,
                                    userService.observeUserSession().value?.value,
                                    eventAction.userId
                                )
                            )
                        }
                        false -> {
                            // Only the group id is posted here, and the action's userId is not
                            // included.
                            appEventManager.post(
                                GroupsEvent.unfollowEvent(interactor.getGroupId().value)
                            )
                        }
                    }

                }
            }
        }
    }

}
