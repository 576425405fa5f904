/*
 * Closed set of actions an empty slot can offer; only invitePlayer carries data, a flag for
 * whether a phone number is required.
 */
package com.gardator.modules.match.editplayers.view

sealed class MatchEditPlayersEmptySlotAction {
    data object none : MatchEditPlayersEmptySlotAction()
    data class invitePlayer(val isPhoneRequired: Boolean) : MatchEditPlayersEmptySlotAction()
    data object moveSelf : MatchEditPlayersEmptySlotAction()
    data object addSelf : MatchEditPlayersEmptySlotAction()
}
