/*
 * Error slot of the profile state: either no error or an error with a nullable message.
 */
package com.gardator.modules.profile.profile.presenter

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileActivityErrorState : ViewState {

    object noError: ProfileActivityErrorState()

    data class error(val message: String?): ProfileActivityErrorState()
}
