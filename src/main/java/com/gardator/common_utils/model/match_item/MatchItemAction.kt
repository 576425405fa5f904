/*
 * Models the actions a match item can send as MVI view actions; each case carries the MatchItem it
 * concerns, so a handler knows which match triggered it.
 */
package com.gardator.common_utils.model.match_item

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchItemAction : ViewAction {
    data class selectMatch(val item: MatchItem) : MatchItemAction()
    /**
     * The only case with extra data: a team and an integer position.
     */
    data class selectPlayer(
        val item: MatchItem,
        val teamItem: MatchTeamItem,
        val position: Int
    ) : MatchItemAction()
    data class addResultMatch(val item: MatchItem) : MatchItemAction()
    data class confirmResultMatch(val item: MatchItem) : MatchItemAction()
    data class shareMatch(val item: MatchItem) : MatchItemAction()
    data class openChatMatch(val item: MatchItem) : MatchItemAction()
    data class joinMatch(val item: MatchItem) : MatchItemAction()
}
