/*
 * Keeps the latest group and member list for one group id and answers role questions from them.
 * refresh fetches the group and its members in parallel, caches both and resolves with them. Any
 * failure rejects the promise and leaves the cache unchanged. isCurrentUserManager reads the
 * cached members, so it reflects the last successful refresh, or the list passed at construction.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.IUserService
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll

class GroupDetailsInteractor(
    private val groupId: GroupId,
    private var mutableMembers: List<GroupUser> = emptyList(),
    private val userService: IUserService,
    private val groupsService: IGroupsService
) : IGroupDetailsInteractor {
    private var group: Group? = null

    override fun getGroupId(): GroupId = groupId
    override fun getGroup(): Group? = group
    fun getMembers(): List<GroupUser> = mutableMembers

    override fun refresh(): Promise<ResultTuple2<Group, List<GroupUser>>> {
        val promise = PendingPromise<ResultTuple2<Group, List<GroupUser>>>()
        whenAll(
            groupsService.fetchGroup(getGroupId()),
            groupsService.fetchGroupMembers(getGroupId())
        ).onFulfilled { (group, members) ->
            this.group = group
            this.mutableMembers = members
            promise.resolve(ResultTuple2(group, members))
        }.fail2 {
            promise.reject(it)
        }
        return promise
    }

    fun isCurrentUserManager(): Boolean {
        val currentUserId = userService.observeUserSession().value?.value
        val currentUser = getMembers().find { it.id.value == currentUserId }
        // Only admin and owner count. The result is false when there is no session or when the
        // user is not among the cached members.
        return currentUser?.role == GroupRole.admin || currentUser?.role == GroupRole.owner
    }

    /**
     * Does not update the cached members; call refresh to see the added users.
     */
    override fun addMembers(members: List<Pair<Id, GroupRole>>): Promise<*> =
        groupsService.addGroupMembers(getGroupId(), members)
}
