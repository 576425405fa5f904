/*
 * The only view action of the profile screen is switching to a chosen sport selector item.
 */
package com.gardator.modules.profile.profile.presenter

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileActivityAction : ViewAction {

    data class changeSport(val toSportItem: ProfileActivitySportSelectorItem): ProfileActivityAction()
}
