/*
 * Models each state the profile matches section can show; a value is always one of these
 * subclasses, and only loaded carries the list of match items.
 */
package com.gardator.modules.profile.profile.model.matches

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileMatchesState : ViewState {
    object loading : ProfileMatchesState()
    data class loaded(
        val showAllMatches: Boolean,
        val matchItems: List<ResultCardViewItem>,
    ) : ProfileMatchesState()
    data class empty(val title: String, val message: String) : ProfileMatchesState()
    data class error(val errorMessage: String?) : ProfileMatchesState()
    object hidden : ProfileMatchesState()
}
