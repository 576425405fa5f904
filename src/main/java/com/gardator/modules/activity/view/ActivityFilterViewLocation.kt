/*
 * Where the filter searches: two fixed choices, and two cases that carry a display name.
 */
package com.gardator.modules.activity.view

sealed class ActivityFilterViewLocation {
    object around : ActivityFilterViewLocation()
    object favorites : ActivityFilterViewLocation()
    data class tenant(val name: String) : ActivityFilterViewLocation()
    data class location(val name: String) : ActivityFilterViewLocation()
}
