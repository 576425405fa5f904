/*
 * Holds one group's members as view items and serves filtered, sorted views of them. loadMembers
 * fetches the group and its members together, then the levels of those members for the group's
 * sport. It pairs each member with its level, converts them for the current user, and replaces the
 * cached list only if no later load has started. The getters filter the cache by searchQuery,
 * matching names without regard to case, then by role, and sort by full name. Calls that change
 * membership go to the services and do not refresh the cache themselves.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser
import com.dalsatia.model.level.Level
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.community.groups.details.model.GroupUserRole
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.gardator.community.groups.details.model.toGroupUserViewItem
import com.gardator.community.groups.extensions.pairWithLevel
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class GroupMembersInteractor(
    private val groupId: GroupId,
    private var allMembers: List<GroupUserViewItem>,
    private val groupsService: IGroupsService,
    private val levelService: ILevelService,
    private val peopleService: IPeopleService,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val userService: IUserService
) : IGroupMembersInteractor {
    /**
     * Admin roles only. For example, with searchQuery "an", only admins whose name contains "an"
     * are returned.
     */
    override fun getSelectedMembers(): List<GroupUserViewItem> =
        filterByRoles(getFilteredMembers(), GroupUserRole.adminRoles).sortedBy { it.fullName }

    override fun getMembers(): List<GroupUserViewItem> =
        filterByRoles(getFilteredMembers(), GroupUserRole.membersRoles).sortedBy { it.fullName }

    fun getFilteredMembers(): List<GroupUserViewItem> =
        filterByName(allMembers, searchQuery).sortedBy { it.fullName }

    override fun isAdmin(): Boolean {
        // Uses the unfiltered list, so the search query does not affect the admin check.
        val admins = filterByRoles(allMembers, GroupUserRole.adminRoles).map { it.id }
        val currentUserId = userService.observeUserSession().value
        // Returns false when there is no session.
        return admins.contains(currentUserId?.value)
    }


    override fun getGroupId(): GroupId = groupId

    override var searchQuery: String? = null

    override fun addMembers(users: List<Pair<Id, GroupRole>>) =
        groupsService.addGroupMembers(getGroupId(), users)

    override fun addMember(userId: Id): Promise<*> =
        peopleInteractionsManager.fetchUserInteractions(userId)

    override fun blockMember(userId: Id) =
        userService.fetchUser(userId)

    override fun promoteMember(userId: Id): Promise<*> {
        return peopleService.removeFriend(userId)
    }

    override fun removeMember(userId: Id): Promise<Unit> =
        groupsService.removeGroupMember(groupId = getGroupId(), userId = userId)


    /**
     * Each load keeps its own number, and only the load whose number still equals this counter
     * when it finishes writes allMembers. For example, if loads 1 and 2 start and 2 finishes
     * first, load 1's later result is not cached.
     */
    private var loadsStarted = 0

    override fun loadMembers(): Promise<*> {
        // With no session, resolves at once with an empty list and leaves both the cache and the
        // counter untouched.
        val currentUserId = userService.observeUserSession().value ?: return Promise(emptyList<GroupUserViewItem>())
        val load = ++loadsStarted
        return whenAll(
            groupsService.fetchGroup(getGroupId()),
            groupsService.fetchGroupMembers(getGroupId())
        ).flatMap { (group, groupUsers) ->
            val ids = groupUsers.map { it.id }
            // Levels for all member ids are requested in one call, for the group's sport.
            levelService.fetchLevels(group.sportId, ids).map { levels -> Pair(groupUsers, levels) }
        }.map { (groupUsers: List<GroupUser>, levels: List<Level>) ->
            groupUsers.map { groupUser ->
                groupUser.pairWithLevel(levels)
            }.map {
                // A member with no matching level is converted with a null level.
                it.first.toGroupUserViewItem(currentUserId, it.second)
            }.also {
                // Cached so the filter and role getters work from the latest load (a load answered
                // after a later one started keeps none); the promise resolves with the same list.
                if (load == loadsStarted) allMembers = it
            }
        }
    }

    /**
     * A null query returns the list unchanged, and an empty query matches every name.
     */
    private fun filterByName(list: List<GroupUserViewItem>, filterString: String?): List<GroupUserViewItem> =
        if (filterString != null) {
            list.filter { it.fullName.contains(filterString, true) }
        } else list

    private fun filterByRoles(list: List<GroupUserViewItem>, roles: List<GroupUserRole>): List<GroupUserViewItem> =
        list.filter { roles.contains(it.role) }
}
