/*
 * Property keys for alert and availability setup analytics. Several values are the question texts
 * themselves, so rewording one changes the reported key.
 */
package com.gardator.general.manager.analytics.mixpanel

private object PropertyKeys {
    const val AlertTypes = "What alerts do you want to receive"
    const val Duration = "Keep alert active"
    const val Location = "Location"
    const val Distance = "Distance"
    const val Type = "Type"
    /**
     * This value has no space, so it is a different key from "Page name".
     */
    const val PageName = "PageName"
    const val Days = "Select the day (amount)"
    const val Time = "Pick up your time"
    const val NewStatus = "New status"
    const val RecentClub = "Recent club"
    const val FavouriteClub = "Favourite club"
    const val SelectDistance = "Select a distance"
}
