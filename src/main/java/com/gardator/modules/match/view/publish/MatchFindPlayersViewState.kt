/*
 * State read by the find-players view: loading flag and the link shown.
 */
package com.gardator.modules.match.view.publish

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchFindPlayersViewState(
    internal val isLoading: Boolean,
    internal val link: String,
) : ViewState
