/*
 * Lists the results that update the edit-info screen state: a new title, a new description, an
 * optional image and the loading flag.
 */
package com.gardator.community.groups.edit.model

import android.net.Uri
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupEditInfoActionResult : ActionResult {
    data class setTitle(val name: String) : GroupEditInfoActionResult()
    data class setDesc(val description: String) : GroupEditInfoActionResult()
    data class setImage(val image: Uri?) : GroupEditInfoActionResult()
    data class setLoading(val loading: Boolean) : GroupEditInfoActionResult()
}
