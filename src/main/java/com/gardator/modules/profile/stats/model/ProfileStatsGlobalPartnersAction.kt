/*
 * Defines the partners section's actions, wrapped by ProfileStatsAction.globalPartnersAction;
 * showProfile carries the partner entry it concerns.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsGlobalPartnersAction : ViewAction {
    data class showProfile(val item: ProfileStatsGlobalPartnerItem) : ProfileStatsGlobalPartnersAction()
}
