package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * The String keys here start empty, and tenant_availability_notification_enabled is a String
 * despite its name. The two experiment keys pass no second argument, and one of them is private.
 */
object RemoteConfigPropertyTenantProperties {

    ///
    /// Availability and booking
    ///

    val tenantAvailabilityNotificationEnabled =
        RemoteConfigProperty("tenant_availability_notification_enabled", "").register()

    ///
    /// Open matches
    ///

    /**
     * Hyperlink to the open match additional info
     */
    val tenantHyperlinkToMatches =
        RemoteConfigProperty("tenant_hyperlink_to_matches", "").register()

    /**
     * This field allows customizing the behaviour of the "Play public match" option
     * for individual clubs in the expanded form.
     */
    val tenantPlayPublicMatchesExpandedCustomBehaviour =
        RemoteConfigProperty("tenant_play_public_matches_expanded_custom_behaviour", "").register()

    ///
    /// Memberships
    ///

    /**
     * Membership feature enabled
     */
    val tenantMembershipsEnabled =
        RemoteConfigProperty("tenant_memberships_enabled", false).register()

    /**
     * Private classes proof of concept
     */
    val tenantPocPrivateClassesEnabled =
        RemoteConfigProperty("tenant_poc_private_classes_enabled", "", true).register()

    // A/B Test: Matches hidden in club view
    val experimentMatchesHiddenInClubView =
        RemoteConfigProperty("experiment_matches_hidden_in_club_view").register()

    // Experiment: Show alternatives on club view
    private val experimentShowAlternativesClubView =
        RemoteConfigProperty("experiment_show_alternatives_club_view").register()
}
