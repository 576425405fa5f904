/*
 * Turns group details into multipart request parts. The fields from toMap become the part named
 * body, and a picture becomes a separate file part. toMultipartFile builds that file part from its
 * own arguments rather than from the fields. Equality and hashing use only a subset of the fields.
 */
package com.dalsatia.service.request

import com.dalsatia.general.client.MultipartBodyParam
import com.dalsatia.general.client.MultipartDataFile
import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupType
import com.gardator.foundation.model.Coordinate

data class GroupRequest(
    private val groupId: String? = null,
    private val groupType: GroupType,
    private val sportId: SportId,
    private val name: String,
    private val description: String,
    private val playersInvited: List<String>,
    private val ownerId: String,
    private val picture: ByteArray?=null,
    private val coordinate: Coordinate
) {

    fun toMultipartBody(): MultipartBodyParam =
        MultipartBodyParam("body", toMap())

    fun toMap(): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            // group_id is omitted when null, and every other key is always present.
            groupId?.let { put("group_id", groupId) }
            put("group_type", groupType.name)
            put("sport_id", sportId)
            put("name", name)
            put("description", description)
            // Each invited id becomes a map holding user_id and the member role.
            put("players_invited", playersInvited.map { it.toMemberPayload() })
            put("owner_id", ownerId)
            // The coordinate is nested as its own lat/lon map.
            put(
                "coordinate",
                mapOf(
                    "lat" to coordinate.lat,
                    "lon" to coordinate.lon
                )
            )
        }

    fun toMultipartFile(picture: ByteArray, groupId: GroupId): MultipartDataFile =
        picture.toPictureFile(groupId)

    // Identity ignores description, invited players, picture and coordinate
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupRequest

        if (groupId != other.groupId) return false
        if (groupType != other.groupType) return false
        if (sportId != other.sportId) return false
        if (name != other.name) return false
        if (ownerId != other.ownerId) return false

        return true
    }

    /**
     * groupId is left out here even though equals compares it. Requests that differ only in
     * groupId therefore share a hash yet stay unequal, and equal requests still hash alike.
     */
    override fun hashCode(): Int {
        var result = groupType.hashCode()
        result = 31 * result + sportId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + ownerId.hashCode()
        return result
    }

}
