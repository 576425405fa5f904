/*
 * Immutable MVI view state whose only field, headerImage, defaults to null.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchDetailViewState(
    val headerImage: Int? = null
) : ViewState {
}
