/*
 * Turns the edit-group-info screen's actions into state changes. performAction either emits a
 * result at once or, for updateInfo, runs the interactor's update and emits loading results around
 * it. reduce then folds each result into a copied GroupEditInfoViewState. Validation rules travel
 * inside the state, and errors go to the message bar rather than into the state.
 */
package com.gardator.community.groups.edit.presenter

import com.dalsatia.model.groups.Group
import com.gardator.community.groups.details.view.GroupDetailError
import com.gardator.community.groups.edit.model.GroupEditInfoActionResult
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewState
import com.gardator.community.groups.interactor.IGroupEditInfoInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.validators.EmptyTextValidator
import com.synedor.validators.MaxLengthValidator
import com.synedor.validators.ReservedWordsValidator

class GroupEditInfoPresenter(
    private val interactor: IGroupEditInfoInteractor,
    private val messageBarManager: IMessageBarManager,
    private val initialViewState: GroupEditInfoViewState,
) : MVIPresenter<GroupEditInfoViewState, GroupEditInfoViewAction, GroupEditInfoActionResult>(
    initialViewState
) {

    /**
     * Builds the starting state from the group's current name, description and picture, with no
     * selected image and not loading. The title gets a length limit (30 by default), a
     * reserved-word check and an empty-text check, while the description gets only a length limit
     * (500 by default).
     */
    constructor(
        groupName: String,
        groupDescription: String,
        groupPicture: String?,
        interactor: IGroupEditInfoInteractor,
        messageBarManager: IMessageBarManager,
        maxTitleLength: Int = 30,
        maxDescriptionLength: Int = 500,
        reservedWords: List<String> = listOf("Gardator"),
    ) : this(
        interactor,
        messageBarManager,
        GroupEditInfoViewState(
            name = groupName,
            description = groupDescription,
            picture = groupPicture,
            selectedImage = null,
            isLoading = false,
            titleValidators = listOf(
                MaxLengthValidator(maxTitleLength),
                ReservedWordsValidator(reservedWords),
                EmptyTextValidator()
            ),
            descValidators = listOf(
                MaxLengthValidator(maxDescriptionLength)
            ),
        )
    )

    override fun performAction(
        action: GroupEditInfoViewAction,
        results: (GroupEditInfoActionResult) -> Unit,
    ) {
        when (action) {
            is GroupEditInfoViewAction.imageSelected -> {
                // The interactor's prepared value, not the raw action image, becomes
                // selectedImage, and it is obtained before the result is emitted.
                val image = interactor.prepareImageUri(action.image)
                results(GroupEditInfoActionResult.setImage(image))
            }
            is GroupEditInfoViewAction.imageRemoved -> {
                // The interactor is cleared first, and setImage(null) also drops the existing
                // picture in reduce, so the state ends with no image at all.
                interactor.clear()
                results(GroupEditInfoActionResult.setImage(null))
            }
            is GroupEditInfoViewAction.titleChanged -> {
                results(GroupEditInfoActionResult.setTitle(action.title))
            }
            is GroupEditInfoViewAction.descriptionChanged -> {
                results(GroupEditInfoActionResult.setDesc(action.description))
            }
            is GroupEditInfoViewAction.updateInfo -> {
                // Validity is rechecked at submit time from the current state, so an invalid title
                // or description sends nothing to the interactor.
                if (canSubmit()) {
                    // Loading is switched on before the request starts, and the always handler
                    // switches it off whether the update succeeds or fails.
                    results(GroupEditInfoActionResult.setLoading(true))
                    interactor.updateInfo(requireValue.name, requireValue.description)
                        .onFulfilled { group ->
                            onUpdateSucceeded(results, group)
                        }.fail {
                            onUpdateFailed(results, it)
                        }.always {
                            onUpdateFinished(results)
                        }
                } else {
                    // Invalid input produces only a generic message-bar error and no result, so
                    // the state, including isLoading, is left unchanged.
                    messageBarManager.reportError(GroupDetailError.generic(null))
                }
            }
            else -> Unit
        }
    }

    private fun onUpdateSucceeded(
        results: (GroupEditInfoActionResult) -> Unit,
        updatedGroup: Group,
    ) {
        // The updated group goes back out as a new action through dispatch rather than as a
        // result; this performAction has no branch of its own for it.
        dispatch(GroupEditInfoViewAction.updateCompleted(updatedGroup))
        results(GroupEditInfoActionResult.setLoading(false))
    }

    private fun onUpdateFailed(
        results: (GroupEditInfoActionResult) -> Unit,
        error: Exception,
    ) {
        messageBarManager.reportError(error)
        results(GroupEditInfoActionResult.setLoading(false))
    }

    private fun onUpdateFinished(results: (GroupEditInfoActionResult) -> Unit) {
        results(GroupEditInfoActionResult.setLoading(false))
    }

    private fun canSubmit(): Boolean {
        return requireValue.isTitleValid() && requireValue.isDescriptionValid()
    }

    override fun reduce(
        currentViewState: GroupEditInfoViewState,
        result: GroupEditInfoActionResult,
    ): GroupEditInfoViewState {
        // Each result replaces one part of the copied state, and setImage always clears picture,
        // so setImage(null) leaves both picture and selectedImage null.
        return when (result) {
            is GroupEditInfoActionResult.setLoading -> {
                currentViewState.copy(isLoading = result.loading)
            }
            is GroupEditInfoActionResult.setImage -> {
                // A new selection replaces the group's current picture
                currentViewState.copy(picture = null, selectedImage = result.image)
            }
            is GroupEditInfoActionResult.setTitle -> {
                currentViewState.copy(name = result.name)
            }
            is GroupEditInfoActionResult.setDesc -> {
                currentViewState.copy(description = result.description)
            }
        }
    }
}
