package com.dalsatia.service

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
    fun getGroup(groupId: GroupId): Promise
    fun deleteGroup(groupId: GroupId): Promise
    fun createGroup(groupRequest: GroupRequest): Promise
    /**
     * No GroupId is passed here, unlike the other group calls.
     */
    fun updateGroup(updateRequest: GroupUpdateRequest): Promise
    fun addGroupMembers(groupId: GroupId, members: List<*>): Promise
    fun removeGroupMember(groupId: GroupId, userId: Id): Promise
    fun leaveGroup(groupId: GroupId): Promise
    /**
     * Only userId is required. sportId, nameQuery and pagination default to null.
     */
    fun fetchGroups(
            userId: Id,
            sportId: SportId? = null,
            nameQuery: String? = null,
            pagination: PaginationOptions? = null
    ): Promise

    /**
     * The image is sent as multipart: body parameters plus one data file.
     */
    fun uploadGroupImage(groupId: GroupId, multipartBodyParam: MultipartBodyParam, imageDataFile: MultipartDataFile): Promise
    fun getGroupJoinCode(groupId: GroupId): Promise
    /**
     * Joining takes only the code, with no group id.
     */
    fun joinGroupByCode(joiningCode: String): Promise
}
