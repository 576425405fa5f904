/*
 * Selects whether a search also queries tenants or geocoded business places.
 */
package com.gardator.modules.location.presenter.community

enum class CommunityLocationSearchMode {

    placesAndTenants,
    placesAndbusinessPlaces,
}
