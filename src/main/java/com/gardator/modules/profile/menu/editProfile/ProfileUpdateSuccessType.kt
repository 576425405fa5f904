package com.gardator.modules.profile.menu.editProfile

/**
 * ProfileUpdateSuccessType defines the different types of successes that can happen when updating a profile
 */
sealed class ProfileUpdateSuccessType {
    /**
     * The event in case of successful creation of the new address
     */
    object AddressCreated: ProfileUpdateSuccessType()
    /**
     * The event in case of successful update of the address
     */
    object AddressUpdated: ProfileUpdateSuccessType()
    /**
     * The event in case of successful removal of a previous address
     */
    object AddressRemoved: ProfileUpdateSuccessType()
    /**
     * The event in case of successful update of the profile
     */
    object ProfileUpdated: ProfileUpdateSuccessType()
    /**
     * The event in case of no changes
     */
    object NoChanges: ProfileUpdateSuccessType()
}
