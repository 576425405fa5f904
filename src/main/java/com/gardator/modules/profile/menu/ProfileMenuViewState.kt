/*
 * The whole screen state is the mapped user, replaced on each userDataChanged result.
 */
package com.gardator.modules.profile.menu

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileMenuViewState(
    val user: ProfileMenuUser
): ViewState
