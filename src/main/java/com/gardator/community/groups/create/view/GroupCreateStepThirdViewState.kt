/*
 * Holds what the third step renders: whether create may be pressed, and the request status. The
 * initial state is enabled and idle.
 */
package com.gardator.community.groups.create.view

import com.gardator.mozart.architecture.mvi.ViewState

data class GroupCreateStepThirdViewState(
    val nextButtonEnabled: Boolean,
    val status: GroupCreateStatus,
) : ViewState {

    companion object {
        fun initialState() = GroupCreateStepThirdViewState(
            nextButtonEnabled = true,
            status = GroupCreateStatus.idle,
        )
    }
}
