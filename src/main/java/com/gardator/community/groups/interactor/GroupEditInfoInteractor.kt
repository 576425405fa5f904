/*
 * Collects edits to a group's name, description and picture and sends them as one update request.
 * prepareImageUri stores a newly chosen file and cancels any pending removal, and clear marks the
 * picture for removal. updateInfo reads the file's bytes only when it sends the update.
 */
package com.gardator.community.groups.interactor

import android.net.Uri
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.request.GroupUpdateRequest
import com.gardator.foundation.promise.Promise
import java.io.File

class GroupEditInfoInteractor(
    private val groupId: GroupId,
    private val groupsService: IGroupsService
) : IGroupEditInfoInteractor {

    private var imageFile: File? = null
    private var imageRemoved: Boolean = false

    override fun clear() {
        imageRemoved = true
    }

    override fun updateInfo(name: String, description: String): Promise<Group> {
        val updatedInfo = GroupUpdateRequest(
            groupId = groupId,
            name = name,
            description = description,
            picture = imageFile?.let { it.readBytes() },
            removingPicture = imageRemoved
        )
        return groupsService.updateGroup(
            updateRequest = updatedInfo
        )
    }

    override fun prepareImageUri(file: File?): Uri? {
        imageFile = file
        imageRemoved = false
        // Returns a file URI for previewing the image, or null when the file is null.
        return file?.let { Uri.parse(it.toURI().toString()) }
    }

}
