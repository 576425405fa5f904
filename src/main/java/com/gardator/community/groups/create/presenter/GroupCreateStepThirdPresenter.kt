/*
 * Runs the last step of group creation as an MVI presenter. performAction turns view actions into
 * action results, and reduce folds those results into the view state. Creation is a chain on the
 * interactor: create the group, upload the stored image if there is one, then publish a success
 * event, open the success dialog and set the status to success. Failed creates become an error
 * status, and a dedicated dialog opens when the group limit is reached. Dialogs and events leave
 * through dispatch as view actions and never enter the state.
 */
package com.gardator.community.groups.create.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.groups.Group
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.GroupError
import com.gardator.community.groups.R
import com.gardator.community.groups.create.view.GroupCreateError
import com.gardator.community.groups.create.view.GroupCreateStatus
import com.gardator.community.groups.create.view.GroupCreateStepThirdActionResult
import com.gardator.community.groups.create.view.GroupCreateStepThirdViewAction
import com.gardator.community.groups.create.view.GroupCreateStepThirdViewState
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

class GroupCreateStepThirdPresenter(
    private val interactor: IGroupCreateInteractor,
    private val messageBarManager: IMessageBarManager
) : MVIPresenter<GroupCreateStepThirdViewState, GroupCreateViewAction, GroupCreateStepThirdActionResult>(
    GroupCreateStepThirdViewState.initialState()
) {
    private fun setLoadingStatus(results: (GroupCreateStepThirdActionResult) -> Unit) {
        results(GroupCreateStepThirdActionResult.updateCreateStatus(GroupCreateStatus.loading))
    }

    /**
     * Only a network exception whose server status equals the max-groups code gives limitReached
     * and the limit dialog. Every other exception gives a generic error with no message, including
     * network errors with another status or none.
     */
    private fun onCreateError(results: (GroupCreateStepThirdActionResult) -> Unit, it: Exception) {
        // The server answers with a dedicated code once the user owns too many groups
        if (it is AnemoneException.network && it.serverMessage?.status == GroupError.MAX_GROUPS_ERROR.value) {
            showGroupsLimitDialog()
            results(
                GroupCreateStepThirdActionResult.updateCreateStatus(
                    GroupCreateStatus.error(GroupCreateError.limitReached)
                )
            )
            // Returning here keeps the generic error below from replacing limitReached.
            return
        }
        results(
            GroupCreateStepThirdActionResult.updateCreateStatus(
                GroupCreateStatus.error(
                    GroupCreateError.generic()
                )
            )
        )
    }

    /**
     * Runs once the group exists on the server. Both outcomes of the image upload end in
     * finishCreate, so a failed upload never stops the flow. With no image, the flow finishes at
     * once.
     */
    private fun onGroupCreated(
        results: (GroupCreateStepThirdActionResult) -> Unit,
        createdGroup: Group
    ) {
        val image = interactor.image
        if (image != null) {
            interactor.uploadImage(image, createdGroup.groupId)
                .fail { onAvatarUploadError(createdGroup, results, it) }
                .onFulfilled { onAvatarUploaded(results, it) }
        } else {
            finishCreate(createdGroup, results)
        }
    }

    private fun onAvatarUploadError(
        createdGroup: Group,
        results: (GroupCreateStepThirdActionResult) -> Unit,
        it: Exception
    ) {
        // The user sees the upload error in the message bar, yet still reaches the success dialog
        // with the group returned by create.
        messageBarManager.showError(Context.getString2(R.string.group_create_image_upload_error))
        finishCreate(createdGroup, results)
    }

    private fun onAvatarUploaded(
        results: (GroupCreateStepThirdActionResult) -> Unit,
        it: Group
    ) {
        // On success, the group returned by the upload call is passed on, not the one from create.
        finishCreate(it, results)
    }

    private fun finishCreate(
        group: Group,
        results: (GroupCreateStepThirdActionResult) -> Unit
    ) {
        // userIds is counted at this moment, so three picked players give 3. The event goes out
        // before the dialog and the success status.
        publishEvent(GroupsEvent.groupCreateSuccess(group, interactor.userIds.size))
        showSuccessDialog(group.groupId.value)
        results(GroupCreateStepThirdActionResult.updateCreateStatus(GroupCreateStatus.success))
    }

    private fun showGroupsLimitDialog() {
        dispatch(
            GroupCreateViewAction.showErrorDialog(
                GroupDialog.groupsLimitReached(
                    title = Context.getString2(R.string.groups_limit_reached_action),
                    message = Context.getString2(R.string.groups_limit_reached_message),
                    buttonLabel = Context.getString2(R.string.groups_limit_reached_cancel)
                )
            )
        )
    }

    private fun showSuccessDialog(groupId: String) {
        dispatch(GroupCreateViewAction.showSuccessDialog(groupId))
    }

    /**
     * Only a private draft reaches the server. Any other draft emits a generic error without a
     * request. Loading is set before the call so the view shows progress until fail or onFulfilled
     * runs.
     */
    private fun createGroup(results: (GroupCreateStepThirdActionResult) -> Unit) {
        if (interactor.isPrivate()) {
            setLoadingStatus(results)
            interactor.create()
                .fail { onCreateError(results, it) }
                .onFulfilled { onGroupCreated(results, it) }
        } else {
            results(
                GroupCreateStepThirdActionResult.updateCreateStatus(
                    GroupCreateStatus.error(GroupCreateError.generic())
                )
            )
        }
    }

    override fun performAction(
        action: GroupCreateViewAction,
        results: (GroupCreateStepThirdActionResult) -> Unit
    ) {
        // Any action that is not a step-three action is ignored here.
        if (action is GroupCreateStepThirdViewAction) {
            when (action) {
                is GroupCreateStepThirdViewAction.playersToInvite -> {
                    // The ids are stored on the interactor for finishCreate to count later. The
                    // result only enables the next button and does not put the list into the
                    // state.
                    interactor.userIds = action.players
                    results(GroupCreateStepThirdActionResult.contactsSelected(action.players))
                }

                is GroupCreateStepThirdViewAction.create -> {
                    createGroup(results)
                    results(GroupCreateStepThirdActionResult.startCreate)
                }

                is GroupCreateStepThirdViewAction.clearSnackBar -> results(GroupCreateStepThirdActionResult.clearError)
            }
        }
    }

    fun publishEvent(event: GroupsEvent) {
        dispatch(GroupCreateViewAction.event(event))
    }

    /**
     * Only contactsSelected enables the next button, and every other result disables it.
     * startCreate forces loading, updateCreateStatus copies its status, and clearError resets the
     * status to idle.
     */
    override fun reduce(
        currentViewState: GroupCreateStepThirdViewState,
        result: GroupCreateStepThirdActionResult
    ): GroupCreateStepThirdViewState =
        when (result) {
            is GroupCreateStepThirdActionResult.contactsSelected -> currentViewState.copy(nextButtonEnabled = true)
            is GroupCreateStepThirdActionResult.startCreate -> currentViewState.copy(
                nextButtonEnabled = false,
                status = GroupCreateStatus.loading
            )

            is GroupCreateStepThirdActionResult.updateCreateStatus -> currentViewState.copy(
                nextButtonEnabled = false,
                status = result.status
            )

            is GroupCreateStepThirdActionResult.clearError -> currentViewState.copy(
                nextButtonEnabled = false,
                status = GroupCreateStatus.idle
            )
        }
}
