/*
 * Decides which form controls are enabled, given the activity being edited or null when none is
 * loaded. The presenter asks every check on each view rebuild, passing its current baseline, and
 * each answer becomes one view option flag.
 */
package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.model.playerActivity.PlayerActivity

interface IPlayerActivityEditPolicy {
    fun canEditSport(activity: PlayerActivity?): Boolean
    fun canEditGender(activity: PlayerActivity?): Boolean
    fun canEditPrice(activity: PlayerActivity?): Boolean
    fun canEditMaxPlayers(activity: PlayerActivity?): Boolean
    fun canEditStartDate(activity: PlayerActivity?): Boolean
    fun isPrivateVisibility(activity: PlayerActivity?): Boolean
    fun requiresPhoneNumberAcceptance(activity: PlayerActivity?): Boolean
}
