/*
 * Helpers that GroupRequest uses to shape invited members and the group picture into payload
 * pieces.
 */
@file:JvmName("GroupRequestKt")

package com.dalsatia.service.request

import com.dalsatia.general.client.DataFile
import com.dalsatia.general.client.MultipartDataFile
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupRole

internal fun String.toMemberPayload(): Map<String, Any> =
    mutableMapOf<String, Any>().apply {
        put("user_id", this@toMemberPayload)
        put("role", GroupRole.member.rawValue)
    }

/**
 * The file is named "image_" followed by the group id's string form, and it is sent under the
 * picture part.
 */
internal fun ByteArray.toPictureFile(groupId: GroupId): MultipartDataFile =
    MultipartDataFile(
        "picture",
        DataFile.JpegPicture("image_" + groupId, this)
    )
