/*
 * Holds the address and optional error for the location editing screen, gives value equality over
 * both fields, and builds a city-and-country string for display.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.model.generic.Address
import com.gardator.foundation.extension.toTuple2
import com.gardator.mozart.architecture.mvi.ViewState

class ProfileEditLocationViewState(
    val userLocation: Address?,
    val locationError: LocationError? = null,
) : ViewState {
    /**
     * For example, city "Lyon" and country "France" give "Lyon, France". When toTuple2 returns null,
     * the result is an empty string.
     */
    val displayLocation: String
        get() =
            toTuple2(userLocation?.city, userLocation?.countryName)?.let { (city, country) -> "$city, $country" } ?: ""

    /**
     * After the identity shortcut, userLocation and locationError must both match, so a new error
     * on the same address still counts as a different state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileEditLocationViewState) return false

        if (userLocation != other.userLocation) return false
        return locationError == other.locationError
    }

    /**
     * Combines the hashes as 31 * locationHash + errorHash and uses 0 for each null; with both
     * fields null the result is 0.
     */
    override fun hashCode(): Int {
        var result = userLocation?.hashCode() ?: 0
        result = 31 * result + (locationError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ProfileEditLocationViewState(userLocation=$userLocation, locationError=$locationError)"
}
