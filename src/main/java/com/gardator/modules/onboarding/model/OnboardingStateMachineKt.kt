/*
 * Stores onboarding progress flags as Boolean properties on any IKeyValueStorage, each backed by a
 * private string key. Every getter reads its key and compares it with true, so a flag never
 * written reads as false. Every setter writes the given value straight back under the same key.
 * The flags are independent: setting one never touches another, and nothing here enforces an order
 * between steps.
 */
package com.gardator.modules.onboarding.model

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * The pattern repeated below: `== true` turns a missing entry into false.
 */
var IKeyValueStorage.isAvatarReviewed: Boolean
    get() = this.getBoolean(ONBOARDING_AVATAR_REVIEWED) == true
    set(newValue) { this.putBoolean(ONBOARDING_AVATAR_REVIEWED, newValue) }

var IKeyValueStorage.isProfileReviewed: Boolean
    get() = this.getBoolean(ONBOARDING_PROFILE_REVIEWED) == true
    set(newValue) { this.putBoolean(ONBOARDING_PROFILE_REVIEWED, newValue) }

var IKeyValueStorage.isInterestsReviewed: Boolean
    get() = this.getBoolean(ONBOARDING_INTERESTS_REVIEWED) == true
    set(newValue) { this.putBoolean(ONBOARDING_INTERESTS_REVIEWED, newValue) }

var IKeyValueStorage.isContactsReviewed: Boolean
    get() = this.getBoolean(ONBOARDING_CONTACTS_REVIEWED) == true
    set(newValue) { this.putBoolean(ONBOARDING_CONTACTS_REVIEWED, newValue) }

var IKeyValueStorage.isContactPermissionFinished: Boolean
    get() = this.getBoolean(ONBOARDING_FINISH_CONTACT_PERMISSION) == true
    set(newValue) { this.putBoolean(ONBOARDING_FINISH_CONTACT_PERMISSION, newValue) }

var IKeyValueStorage.isLocationPermissionFinished: Boolean
    get() = this.getBoolean(ONBOARDING_FINISH_LOCATION_PERMISSION) == true
    set(newValue) { this.putBoolean(ONBOARDING_FINISH_LOCATION_PERMISSION, newValue) }

var IKeyValueStorage.isNotificationPermissionFinished: Boolean
    get() = this.getBoolean(ONBOARDING_FINISH_NOTIFICATION_PERMISSION) == true
    set(newValue) { this.putBoolean(ONBOARDING_FINISH_NOTIFICATION_PERMISSION, newValue) }

/**
 * Backed by ONBOARDING_PAYWALL_SEEN, whose name differs from the property's; both refer to the
 * same stored flag.
 */
var IKeyValueStorage.isPaywallFinished: Boolean
    get() = this.getBoolean(ONBOARDING_PAYWALL_SEEN) == true
    set(newValue) { this.putBoolean(ONBOARDING_PAYWALL_SEEN, newValue) }

/**
 * These strings are the stored keys, so renaming one makes the flag it backs read as false again
 * on devices that already saved it.
 */
private const val ONBOARDING_AVATAR_REVIEWED = "onboarding_avatar_reviewed"
private const val ONBOARDING_PROFILE_REVIEWED = "onboarding_profile_reviewed"
private const val ONBOARDING_INTERESTS_REVIEWED = "onboarding_interests_reviewed"
private const val ONBOARDING_CONTACTS_REVIEWED = "onboarding_contacts_reviewed"
private const val ONBOARDING_FINISH_NOTIFICATION_PERMISSION = "onboarding_finish_notification_permission"
private const val ONBOARDING_FINISH_CONTACT_PERMISSION = "onboarding_finish_contact_permission"
private const val ONBOARDING_FINISH_LOCATION_PERMISSION = "onboarding_finish_location_permission"
private const val ONBOARDING_PAYWALL_SEEN = "onboarding_paywall_seen"
