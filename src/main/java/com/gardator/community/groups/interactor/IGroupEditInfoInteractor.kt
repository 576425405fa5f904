/*
 * Declares editing a group's name and description, preparing a Uri for an optional image file, and
 * clearing state.
 */
package com.gardator.community.groups.interactor

import android.net.Uri
import com.dalsatia.model.groups.Group
import com.gardator.foundation.promise.Promise
import java.io.File

interface IGroupEditInfoInteractor {
    fun updateInfo(name: String, description: String): Promise<Group>

    fun prepareImageUri(file: File?): Uri?

    fun clear()
}
