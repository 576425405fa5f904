/*
 * Defines the closed set of actions the details screen can send. Most court-level cases carry the
 * id of the court they target, plus a name, a sport id, or a property id with its selected flag.
 * The description and place-name cases carry text, while appear, addCourt and confirm carry no
 * data.
 */
package com.gardator.modules.location.view.community.details

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CommunityLocationMoreDetailsViewAction : ViewAction {
    object appear : CommunityLocationMoreDetailsViewAction()
    data class updateCourtName(val court: String, val name: String) : CommunityLocationMoreDetailsViewAction()
    data class updateSport(val court: String, val id: String) : CommunityLocationMoreDetailsViewAction()
    data class updateSizeProperty(val court: String, val id: String, val selected: Boolean) : CommunityLocationMoreDetailsViewAction()
    data class updateTypeProperty(val court: String, val id: String, val selected: Boolean) : CommunityLocationMoreDetailsViewAction()
    data class updateFeatureProperty(val court: String, val id: String, val selected: Boolean) : CommunityLocationMoreDetailsViewAction()
    data class changeCollapsableStatus(val court: String) : CommunityLocationMoreDetailsViewAction()
    data class updateDescription(val text: String) : CommunityLocationMoreDetailsViewAction()
    data class updatePlaceName(val text: String) : CommunityLocationMoreDetailsViewAction()
    object addCourt : CommunityLocationMoreDetailsViewAction()
    object confirm : CommunityLocationMoreDetailsViewAction()
}
