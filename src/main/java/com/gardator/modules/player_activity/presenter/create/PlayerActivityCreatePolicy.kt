/*
 * Enables every control for a new activity: each check returns true whatever activity is passed,
 * including null.
 */
package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.model.playerActivity.PlayerActivity

class PlayerActivityCreatePolicy : IPlayerActivityEditPolicy {
    override fun canEditSport(activity: PlayerActivity?): Boolean {
        return true
    }

    override fun canEditGender(activity: PlayerActivity?): Boolean {
        return true
    }

    override fun canEditPrice(activity: PlayerActivity?): Boolean {
        return true
    }

    override fun canEditMaxPlayers(activity: PlayerActivity?): Boolean {
        return true
    }

    override fun canEditStartDate(activity: PlayerActivity?): Boolean {
        return true
    }

    /**
     * Returning true here enables the public-visibility control in the presenter's view options.
     */
    override fun isPrivateVisibility(activity: PlayerActivity?): Boolean {
        return true
    }

    override fun requiresPhoneNumberAcceptance(activity: PlayerActivity?): Boolean {
        return true
    }
}
