/*
 * Enumerates the inputs of the group edit-info screen: field edits, image choice, submitting,
 * completion with the updated group, and going back.
 */
package com.gardator.community.groups.edit.model

import com.dalsatia.model.groups.Group
import com.gardator.mozart.architecture.mvi.ViewAction
import java.io.File

sealed class GroupEditInfoViewAction : ViewAction {
    data class titleChanged(val title: String) : GroupEditInfoViewAction()
    data class descriptionChanged(val description: String) : GroupEditInfoViewAction()
    data class imageSelected(val image: File?) : GroupEditInfoViewAction()
    object imageRemoved : GroupEditInfoViewAction()
    object updateInfo : GroupEditInfoViewAction()
    /**
     * The navigation middleware passes newGroup to its callback and then dismisses the view.
     */
    data class updateCompleted(val newGroup: Group) : GroupEditInfoViewAction()
    object navigateBack: GroupEditInfoViewAction()
}
