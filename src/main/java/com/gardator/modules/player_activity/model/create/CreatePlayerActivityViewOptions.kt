/*
 * Visibility and enabled flags for the create-activity fields. All nine default to false, so a
 * no-argument instance starts with every flag off, and single flags can be changed through the
 * data class copy.
 */
package com.gardator.modules.player_activity.model.create

data class CreatePlayerActivityViewOptions(
    val isPublicVisibilityVisible: Boolean = false,
    val isOrganizerAsPlayerVisible: Boolean = false,
    val isPhoneNumberPublicVisible: Boolean = false,
    val isSportEnabled: Boolean = false,
    val isDateEnabled: Boolean = false,
    val isLocationEnabled: Boolean = false,
    val isPriceEnabled: Boolean = false,
    val isPhoneNumberPublicEnabled: Boolean = false,
    val isPublicVisibilityEnabled: Boolean = false
)
