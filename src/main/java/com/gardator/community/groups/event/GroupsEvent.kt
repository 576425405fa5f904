/*
 * Defines the closed set of app events that the groups feature reports through IAppEvent. Each
 * data class carries the identifiers for one action, such as following, reporting, joining by
 * invitation code or a screen being shown. Each object is a singleton with no payload. Because the
 * class is sealed, a when over GroupsEvent can be exhaustive without an else branch.
 */
package com.gardator.community.groups.event

import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupUser
import com.gardator.mozart.managers.event.IAppEvent

sealed class GroupsEvent: IAppEvent {
    data class unfollowEvent(val groupId: String): GroupsEvent()
    data class followEvent(val groupId: String, val followerId: String?, val followeeId: String): GroupsEvent()
    data class removeUser(val groupId: String, val removedUserId: String): GroupsEvent()
    object leaveGroup: GroupsEvent()
    object groupLinkCopied: GroupsEvent()
    object shareGroupLink: GroupsEvent()
    object maxMembersReached: GroupsEvent()
    data class groupCreateSuccess(val createdGroup: Group, val invitedCount: Int): GroupsEvent()
    data class groupCreateStep(val stepNumber: Int): GroupsEvent()
    data class groupMembersList(
        val groupId: String, val adminsCount: Int, val membersCount: Int,
    ): GroupsEvent()
    /**
     * The members list is private, so outside code cannot read it. It still takes part in the
     * generated equals, hashCode and toString.
     */
    data class groupDetailsInfo(
        val group: Group,
        private val members: List<GroupUser>,
    ): GroupsEvent()
    data class groupRankingShowed(
        val groupId: String,
    ): GroupsEvent()
    data class groupReported(
        val groupId: String,
        val userId: String?,
        val reason: String,
        val comment: String?,
    ): GroupsEvent()
    data class groupInvitationLinkJoinSuccess(
        val code: String,
        val group: Group,
    ): GroupsEvent()
    /**
     * This event holds the exception itself. Two such events are therefore equal only if their
     * exceptions are equal, which for Exception means the same instance unless equals is
     * overridden.
     */
    data class groupInvitationLinkJoinFailed(
        val code: String,
        val error: Exception,
    ): GroupsEvent()
    data class groupDetailsShowed(
        val from: String,
        val groupId: String,
    ): GroupsEvent()
    data class groupChatShowed(
        val from: String,
        val groupId: String,
    ): GroupsEvent()
    data class groupShared(
        val from: String,
        val groupId: String,
    ): GroupsEvent()
}
