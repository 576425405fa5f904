/*
 * Declares group management: fetching, creating and updating groups, and managing members with
 * roles. It also covers uploading a group image as multipart data and joining through a code that
 * can be fetched or regenerated.
 */
package com.dalsatia.service

import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser

import com.dalsatia.model.groups.Group

import com.dalsatia.general.client.MultipartBodyParam
import com.dalsatia.general.client.MultipartDataFile
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.service.request.GroupRequest
import com.dalsatia.service.request.GroupUpdateRequest
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise

interface IGroupsService {
    fun fetchGroup(groupId: GroupId): Promise<Group>
    fun regenerateGroupJoiningCode(groupId: GroupId): Promise<String>
    fun createGroup(groupRequest: GroupRequest): Promise<Group>
    fun updateGroup(updateRequest: GroupUpdateRequest): Promise<Group>
    /**
     * Members are added in one call as (user id, role) pairs, while removal takes one user at a
     * time.
     */
    fun addGroupMembers(groupId: GroupId, members: List<Pair<Id, GroupRole>>): Promise<Unit>
    fun removeGroupMember(groupId: GroupId, userId: Id): Promise<Unit>
    fun fetchGroupMembers(groupId: GroupId): Promise<List<GroupUser>>
    /**
     * Only userId is required; sport, name filter and pagination default to null.
     */
    fun fetchGroups(userId: Id, sportId: SportId? = null, nameQuery: String? = null, pagination: PaginationOptions? = null): Promise<List<Group>>

    fun uploadGroupImage(groupId: GroupId, multipartBodyParam: MultipartBodyParam, imageDataFile: MultipartDataFile): Promise<Group>
    fun fetchGroupJoiningCode(groupId: GroupId): Promise<String>
    /**
     * Takes only the code string, not a group id, and resolves to the joined Group.
     */
    fun joinToGroup(joiningCode: String): Promise<Group>
}
