package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

/*
** This file contains the ViewAction definition for the MatchDetailCalendarChat section. ViewActions are used to indicate an action on the UI
** must be processed to provoke a state change
*/
sealed class MatchDetailCalendarChatViewAction : ViewAction {
    /**
     * Action for loading data on the section
     *
     * @param item the [Match] to load
     * @param userIsPlayer whether the user is a player of the match
     * */
    data class loadItem(val item: Match, val userIsPlayer: Boolean) : MatchDetailCalendarChatViewAction()

    /** No data required */
    data object subscribe : MatchDetailCalendarChatViewAction()

    /** No data required */
    data object unsubscribe : MatchDetailCalendarChatViewAction()

    /** No data required, this is a button action */
    data object onTapCalendarButton : MatchDetailCalendarChatViewAction()

    /** No data required, this is a button action */
    data object onTapChatButton : MatchDetailCalendarChatViewAction()
}
