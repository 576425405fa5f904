/*
 * The screen's content is in one of three phases: loading, showing results, or requiring login.
 */
package com.gardator.modules.match.view.history

sealed class MatchHistoryListStateContent {

    data object Loading : MatchHistoryListStateContent()

    data class Results(val state: MatchHistoryListResultsState) : MatchHistoryListStateContent()

    data object RequiresLogin : MatchHistoryListStateContent()
}
