/*
 * Restricts changes to a stored activity. Structural fields lock once players have enrolled, price
 * never unlocks, and the visibility and phone checks read the activity's current settings. Every
 * check returns false for a null activity, meaning one that is not loaded yet.
 */
package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.gardator.common_utils.extension.anemone.hasEnrolledPlayers

class PlayerActivityEditPolicy : IPlayerActivityEditPolicy {
    override fun canEditSport(activity: PlayerActivity?): Boolean {
        // Sport, gender, player count and start date all follow this rule: editable only for a
        // loaded activity with no enrolled players.
        return activity != null && !activity.hasEnrolledPlayers(true)
    }

    override fun canEditGender(activity: PlayerActivity?): Boolean {
        return activity != null && !activity.hasEnrolledPlayers(true)
    }

    override fun canEditPrice(activity: PlayerActivity?): Boolean {
        // Price stays disabled in edit mode, whatever the activity.
        return false
    }

    override fun canEditMaxPlayers(activity: PlayerActivity?): Boolean {
        return activity != null && !activity.hasEnrolledPlayers(true)
    }

    override fun canEditStartDate(activity: PlayerActivity?): Boolean {
        return activity != null && !activity.hasEnrolledPlayers(true)
    }

    override fun isPrivateVisibility(activity: PlayerActivity?): Boolean {
        // True only for a loaded private activity; the presenter uses it to enable the
        // public-visibility control.
        return activity != null && activity.visibility == PlayerActivityVisibility.private_
    }

    override fun requiresPhoneNumberAcceptance(activity: PlayerActivity?): Boolean {
        // Private activities always enable the phone option, and public ones enable it only until
        // consent has been recorded. Anything else, including a missing activity, disables it.
        return when (activity?.visibility) {
            PlayerActivityVisibility.private_ -> true
            PlayerActivityVisibility.public_ -> activity?.legalRequirements?.acceptedPhoneToBeShown != true
            else -> false
        }
    }
}
