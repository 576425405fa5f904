/*
 * Holds the edit-info form and derives two things from it: whether submission is allowed and which
 * image to show. Both come from Compose derived state created for each instance.
 */
package com.gardator.community.groups.edit.model

import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.gardator.community.groups.edit.view.GroupInfoImageViewState
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.validators.Validator

data class GroupEditInfoViewState(
    val name: String,
    val description: String,
    val picture: String?,
    val selectedImage: Uri?,
    val isLoading: Boolean,
    val titleValidators: List<Validator>,
    val descValidators: List<Validator>,
) : ViewState {

    /**
     * The inputs are plain immutable fields, not snapshot state, so the value is computed on first
     * read and then stays fixed. A changed form needs a new instance.
     */
    private val canSubmitState: State<Boolean> = derivedStateOf { computeCanSubmit() }
    val canSubmit: Boolean
        get() = canSubmitState.value

    private val imageState: State<GroupInfoImageViewState> = derivedStateOf { createImageState() }
    val getImageState
        get() = imageState.value

    /**
     * An empty validator list counts as valid.
     */
    fun isTitleValid() =
        titleValidators.all { it.validate(name) }

    fun isDescriptionValid() =
        descValidators.all { it.validate(description) }

    /**
     * For example, a valid title and description with isLoading set to true gives false.
     */
    private fun computeCanSubmit(): Boolean =
        isTitleValid() && isDescriptionValid() && !isLoading

    // A newly selected image takes precedence over the existing picture
    private fun createImageState(): GroupInfoImageViewState =
        when {
            selectedImage != null -> GroupInfoImageViewState.edit(selectedImage)
            picture != null -> GroupInfoImageViewState.load(picture)
            else -> GroupInfoImageViewState.empty
        }

}
