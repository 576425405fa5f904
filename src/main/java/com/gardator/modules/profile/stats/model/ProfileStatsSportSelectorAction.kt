/*
 * The sport selector's only view action, carrying the selector item whose sport should become the
 * current one.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsSportSelectorAction: ViewAction {
    data class changeSport(val toSportItem: ProfileStatsSportSelectorItem): ProfileStatsSportSelectorAction()
}
