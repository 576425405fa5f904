/*
 * Wraps the group endpoints under one base path, sending each request through the injected HTTP
 * client and turning JSON responses into Group or GroupUser models, or into a joining-code string.
 * Reads use get; creating, joining, uploading an image and adding members use post; regenerating
 * the code and updating use put; removal uses delete. fetchGroup and fetchGroupMembers read the
 * current user id at call time and fail at once when it is absent. Member changes map the response
 * to Unit and discard its body.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.client.MultipartBodyParam
import com.dalsatia.general.client.MultipartDataFile
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser
import com.dalsatia.model.people.User
import com.dalsatia.service.request.GroupRequest
import com.dalsatia.service.request.GroupUpdateRequest
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise

public class GroupsService
internal constructor(
    private val httpClient: IHttpClient,
    private val userIdObservable: LiveData<Id?>,
) : IGroupsService {
    // Every request path below starts from this prefix.
    private val basePath = "/v1/groups"

    override fun fetchGroups(
        userId: Id,
        sportId: SportId?,
        nameQuery: String?,
        pagination: PaginationOptions?,
    ): Promise<List<Group>> {
        // user_id is always sent; each optional filter is added only when non-null, so sportId
        // null and nameQuery "run" give user_id and name=run plus any pagination keys.
        val queryParams = mutableMapOf<String, Any>("user_id" to userId)

        sportId?.let { queryParams["sport_id"] = it }

        nameQuery?.let { queryParams["name"] = it }

        if (pagination != null) {
            queryParams.putAll(pagination.toQueryMap())
        }

        // mapArray treats the body as a JSON array and builds one Group per element.
        return httpClient.get(basePath, queryParams)
            .flatMap(JSONTransformer(::toListedGroup)::mapArray)
    }

    override fun fetchGroupJoiningCode(groupId: GroupId): Promise<String> =
        httpClient.get(path = "$basePath/$groupId/joining_code", null)
            .map(::parseJoiningCode)

    // The user id here comes from User.me, not from the observable used by fetchGroup.
    override fun joinToGroup(joiningCode: String): Promise<Group> =
        httpClient.post(
            path = "$basePath/joining_code/validate",
            params = mapOf("user_id" to User.me, "joining_code" to joiningCode),
        ).flatMap(JSONTransformer(::toJoinedGroup)::mapObject)

    override fun fetchGroup(groupId: GroupId): Promise<Group> {
        // With no current user, this returns a failed promise and sends no request.
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)

        return httpClient.get(
            path = "$basePath/${groupId}",
            mapOf("requester_user_id" to userId),
        ).flatMap(JSONTransformer(::toFetchedGroup)::mapObject)
    }

    override fun fetchGroupMembers(groupId: GroupId): Promise<List<GroupUser>> {
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)

        return httpClient.get(
            path = "$basePath/${groupId}/members",
            mapOf("requester_user_id" to userId),
        ).flatMap(JSONTransformer(::toGroupUser)::mapArray)
    }
    // Unlike the fetch calls, no requester id is sent with the removal.
    override fun removeGroupMember(groupId: GroupId, userId: Id): Promise<Unit> =
        httpClient.delete(
            path = "$basePath/${groupId}/members/${userId}",
            null,
        ).map { Unit }

    // Each pair becomes a map of user_id and the role's rawValue, and the whole list is posted as
    // the body, so two members give a two-element array.
    override fun addGroupMembers(groupId: GroupId, members: List<Pair<Id, GroupRole>>): Promise<Unit> {
        val membersRequestData = members.map { groupMember ->
            mapOf(
                "user_id" to groupMember.first,
                "role" to groupMember.second.rawValue,
            )
        }
        return httpClient.post(
            path = "${basePath}/${groupId}/members",
            params = membersRequestData
        ).map { Unit }
    }

    override fun createGroup(groupRequest: GroupRequest): Promise<Group> =
        httpClient.post(basePath, groupRequest.toMap())
            .flatMap(JSONTransformer(::toCreatedGroup)::mapObject)

    // The image goes to the group's own path as a single body parameter and a single file part.
    override fun uploadGroupImage(groupId: GroupId, multipartBodyParam: MultipartBodyParam, imageDataFile: MultipartDataFile): Promise<Group> =
        httpClient.postMultipart(
            path = "$basePath/${groupId}",
            dataParams = listOf(multipartBodyParam),
            dataFiles = listOf(imageDataFile),
        ).flatMap(JSONTransformer(::toUploadedGroup)::mapObject)

    override fun regenerateGroupJoiningCode(groupId: GroupId): Promise<String> =
        httpClient.put(
            path = "$basePath/$groupId/joining_code",
            null,
        ).map(::parseRegeneratedJoiningCode)

    // toPictureFile may yield null; it is wrapped in a one-element list and filtered through
    // unwrapDataFile, so the file list ends up empty or holding one picture.
    override fun updateGroup(updateRequest: GroupUpdateRequest): Promise<Group> =
        httpClient.putMultipart(
            path = "$basePath/${updateRequest.groupId}",
            dataParams = listOf(updateRequest.toBodyParam()),
            dataFiles = listOf(updateRequest.toPictureFile()).mapNotNullCatching { it.unwrapDataFile() },
        ).flatMap(JSONTransformer(::toUpdatedGroup)::mapObject)

    // Returns the nullable receiver unchanged, so a null picture is the null result that
    // mapNotNullCatching filters out.
    private fun MultipartDataFile?.unwrapDataFile(): MultipartDataFile? = this

    // Reads the LiveData's current value; it is null until an id has been set.
    private fun currentUserId(): Id? = userIdObservable.value

    // The regenerate and fetch paths read the same joining_code key from the response object.
    private fun parseRegeneratedJoiningCode(data: ByteArray): String =
        JSONObject(data).getString("joining_code")

    private fun parseJoiningCode(data: ByteArray): String =
        JSONObject(data).getString("joining_code")

    // All the to* converters build the model straight from the JSON object, each named after the
    // endpoint it serves.
    private fun toCreatedGroup(it: JSONObject) = Group(it)

    private fun toUploadedGroup(it: JSONObject) = Group(it)

    private fun toFetchedGroup(it: JSONObject) = Group(it)

    private fun toJoinedGroup(it: JSONObject) = Group(it)

    private fun toUpdatedGroup(it: JSONObject) = Group(it)

    private fun toListedGroup(it: JSONObject) = Group(it)

    private fun toGroupUser(it: JSONObject) = GroupUser(it)
}
