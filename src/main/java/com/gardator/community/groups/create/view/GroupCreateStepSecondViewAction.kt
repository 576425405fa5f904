/*
 * Defines the second step's own actions: title edits, nullable description edits and nullable
 * image files, all dispatchable as GroupCreateViewAction.
 */
package com.gardator.community.groups.create.view

import java.io.File

sealed class GroupCreateStepSecondViewAction: GroupCreateViewAction() {
    data class titleChanged(val title: String): GroupCreateStepSecondViewAction()
    data class descriptionChanged(val description: String?): GroupCreateStepSecondViewAction()
    data class imageSelected(val image: File?): GroupCreateStepSecondViewAction()
}
