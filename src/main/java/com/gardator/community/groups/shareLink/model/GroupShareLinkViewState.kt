/*
 * Screen state: loading, which is the initial state, or loaded with the invitation link.
 */
package com.gardator.community.groups.shareLink.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class GroupShareLinkViewState : ViewState {
    data class loaded(val linkURL : String?) : GroupShareLinkViewState()
    object loading: GroupShareLinkViewState()
}
