package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

/*
** This file contains the ViewAction definition for the MatchDetailCancelButton section. ViewActions are used to indicate an action on the UI
** must be processed to provoke a state change
*/
sealed class MatchDetailCancelButtonViewAction : ViewAction {
    /**
     * Action for loading data on the section
     *
     * @param item the [Match] to load
     * @param userId the [Id] of the user
     * */
    data class loadItem(val item: Match, val userId: Id) : MatchDetailCancelButtonViewAction()

    /** No data required */
    data object onTapButton : MatchDetailCancelButtonViewAction()

    /** No data required */
    data object subscribe : MatchDetailCancelButtonViewAction()

    /** No data required */
    data object unsubscribe : MatchDetailCancelButtonViewAction()
}
