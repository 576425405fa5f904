package com.gardator.community.groups.create.view

import android.net.Uri
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Results of step two: the picked image, and whether the title and the description pass their
 * validators.
 */
sealed class GroupCreateStepSecondActionResult : ActionResult {
    data class showImageSelected(val uri: Uri?) : GroupCreateStepSecondActionResult()
    data class validTitle(val valid: Boolean) : GroupCreateStepSecondActionResult()
    data class validDesc(val valid: Boolean) : GroupCreateStepSecondActionResult()
}
