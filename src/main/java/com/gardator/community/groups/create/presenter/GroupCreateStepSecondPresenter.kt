/*
 * Drives the second create step, where the group's image, name and description are entered. Each
 * input action updates the interactor and emits a result. reduce only records the image URI and
 * the two validity flags in the view state. The start state is the empty state with the
 * interactor's name and description validators copied in.
 */
package com.gardator.community.groups.create.presenter

import android.net.Uri
import com.gardator.community.groups.create.view.GroupCreateStepSecondActionResult
import com.gardator.community.groups.create.view.GroupCreateStepSecondViewAction
import com.gardator.community.groups.create.view.GroupCreateStepSecondViewState
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.interactor.IGroupCreateInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter

class GroupCreateStepSecondPresenter (
    private val interactor: IGroupCreateInteractor
) : MVIPresenter<GroupCreateStepSecondViewState, GroupCreateViewAction, GroupCreateStepSecondActionResult>(
        GroupCreateStepSecondViewState
            .empty()
            .copy(
                titleValidators = interactor.nameValidators,
                descValidators = interactor.descriptionValidators
            )
    ) {

    override fun performAction(action: GroupCreateViewAction, results: (GroupCreateStepSecondActionResult) -> Unit) {
        if (action !is GroupCreateStepSecondViewAction) return
        when (action) {
            is GroupCreateStepSecondViewAction.imageSelected -> {
                // The whole file is read into memory when it is selected. A null image clears both
                // the stored bytes and the shown picture, and a failed read throws out of
                // performAction.
                interactor.image = action.image?.readBytes()
                // The preview URI is parsed from the file's own URI string, so it points to the
                // same local path that was just read.
                results(
                    GroupCreateStepSecondActionResult.showImageSelected(
                        uri = action.image
                            ?.let { file ->
                                Uri.parse(file.toURI().toString())
                            })
                )
            }
            is GroupCreateStepSecondViewAction.titleChanged ->
                if (interactor.isNameValid(action.title)) {
                    // Only a valid name is stored. After an invalid edit, the interactor keeps the
                    // last valid name while the state shows titleValidated false.
                    interactor.name = action.title
                    results(GroupCreateStepSecondActionResult.validTitle(valid = true))
                } else results(GroupCreateStepSecondActionResult.validTitle(valid = false))
            is GroupCreateStepSecondViewAction.descriptionChanged ->
                if (interactor.isDescriptionValid(action.description)) {
                    // The same rule as for the name applies: an invalid description leaves the
                    // previous valid one in the interactor.
                    interactor.description = action.description
                    results(GroupCreateStepSecondActionResult.validDesc(valid = true))
                } else results(GroupCreateStepSecondActionResult.validDesc(valid = false))
        }
    }

    override fun reduce(
        currentViewState: GroupCreateStepSecondViewState,
        result: GroupCreateStepSecondActionResult
    ): GroupCreateStepSecondViewState {
        // Each result changes exactly one field, so image and validity updates never overwrite
        // each other.
        return when (result) {
            is GroupCreateStepSecondActionResult.showImageSelected ->
                currentViewState.copy(
                    picture = result.uri
                )
            is GroupCreateStepSecondActionResult.validTitle ->
                currentViewState.copy(
                    titleValidated = result.valid
                )
            is GroupCreateStepSecondActionResult.validDesc ->
                currentViewState.copy(
                    descValidated = result.valid
                )
        }
    }
}
