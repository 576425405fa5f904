/*
 * Holds what the second step renders: the entered values, validator lists for both text fields and
 * a pass flag for each.
 */
package com.gardator.community.groups.create.view

import android.net.Uri
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.validators.Validator

data class GroupCreateStepSecondViewState(
    val name: String,
    val description: String?,
    val picture: Uri?,
    val titleValidators: List<Validator>,
    val descValidators: List<Validator>,
    val titleValidated: Boolean,
    val descValidated: Boolean,
) : ViewState {
    companion object {
        /**
         * Starts blank with the description counted as valid but not the title, so the next button
         * begins disabled.
         */
        fun empty() = GroupCreateStepSecondViewState("", null, null, listOf(), listOf(), false, true)
    }
}
