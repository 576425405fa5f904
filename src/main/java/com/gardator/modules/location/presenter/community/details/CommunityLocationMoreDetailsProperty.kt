/*
 * Property toggles passed to updateCourtInfo, each carrying an option id and its new selected flag
 * for the type, features or size section.
 */
package com.gardator.modules.location.presenter.community.details

sealed class CommunityLocationMoreDetailsProperty {
    data class type(val id: String, val selected: Boolean): CommunityLocationMoreDetailsProperty()
    data class features(val id: String, val selected: Boolean): CommunityLocationMoreDetailsProperty()
    data class size(val id: String, val selected: Boolean): CommunityLocationMoreDetailsProperty()
}
