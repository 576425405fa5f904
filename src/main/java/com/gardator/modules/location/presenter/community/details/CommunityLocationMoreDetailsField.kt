/*
 * The two free-text place fields an updateField result can change.
 */
package com.gardator.modules.location.presenter.community.details

enum class CommunityLocationMoreDetailsField {
    placeName, description
}
