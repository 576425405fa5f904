/*
 * Carries an edit to a group and splits it into request parts: the text fields and the removal
 * flag go into a multipart body named "body", and the picture bytes go out through toPictureFile.
 */
package com.dalsatia.service.request

import com.dalsatia.general.client.MultipartBodyParam
import com.dalsatia.model.groups.GroupId

data class GroupUpdateRequest(
    val groupId: GroupId,
    val name: String,
    val description: String,
    val picture: ByteArray? = null,
    val removingPicture: Boolean
) {
    fun toBodyParam() = MultipartBodyParam(
        name = "body",
        params = this.toFormFields()
    )

    /**
     * Null when no picture is set; otherwise the bytes are converted together with the group id.
     */
    fun toPictureFile() =
        this.picture?.let { byteArray: ByteArray ->
            byteArray.toPictureFile(groupId = this.groupId)
        }

    /**
     * The picture bytes never go into these fields.
     */
    fun toFormFields() = mutableMapOf<String, Any>().apply {
        this["name"] = name
        this["description"] = description

        this["is_removing_picture"] = removingPicture

    }
    /**
     * picture is not compared, so requests that differ only in their bytes are equal; hashCode
     * skips it too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupUpdateRequest

        if (groupId != other.groupId) return false
        if (name != other.name) return false
        if (description != other.description) return false

        return removingPicture == other.removingPicture
    }

    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + removingPicture.hashCode()
        return result
    }
}
