/*
 * Profile error state is either an error with an optional message or the single noError value.
 */
package com.gardator.modules.profile.profile.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileErrorState: ViewState {
    data class error(val message: String?): ProfileErrorState()
    object noError: ProfileErrorState()
}
