/*
 * Screen state: a canceled-matches flag plus the current content phase.
 */
package com.gardator.modules.match.view.history

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchHistoryListState(
    val showCanceled: Boolean,
    val content: MatchHistoryListStateContent
) : ViewState
