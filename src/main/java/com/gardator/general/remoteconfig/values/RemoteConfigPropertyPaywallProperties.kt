/*
 * Holds the subscription paywall remote-config values: string slots keyed by screen or feature,
 * all private and empty by default, plus one public boolean for restoring purchases. Each is
 * created with a key and a default and passed through register() when the object initializes.
 * Because of this, the private slots are registered even though nothing here reads them.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * Kotlin runs these property initializers in declaration order, so registration follows the order
 * of this listing.
 */
object RemoteConfigPropertyPaywallProperties {

    ///
    /// Slots
    ///

    private val subscriptionPaywallProfile =
        RemoteConfigProperty("subscription_paywall_profile", "").register()

    /**
     * Match and match level use separate keys, so each slot can be set on its own.
     */
    private val subscriptionPaywallMatch =
        RemoteConfigProperty("subscription_paywall_match", "").register()

    private val subscriptionPaywallPayment =
        RemoteConfigProperty("subscription_paywall_payment", "").register()

    private val subscriptionPaywallMatchLevel =
        RemoteConfigProperty("subscription_paywall_match_level", "").register()

    private val subscriptionPaywallAvailabilityNotification =
        RemoteConfigProperty("subscription_paywall_availability_notification", "").register()

    private val subscriptionPaywallPublicMatches =
        RemoteConfigProperty("subscription_paywall_public_matches", "").register()

    /**
     * This singular key is separate from the plural public matches key above, and both are
     * registered.
     */
    private val subscriptionPaywallPublicMatch =
        RemoteConfigProperty("subscription_paywall_public_match", "").register()

    private val subscriptionPaywallGeneric =
        RemoteConfigProperty("subscription_paywall_generic", "").register()

    private val subscriptionPaywallOnboarding =
        RemoteConfigProperty("subscription_paywall_onboarding", "").register()

    private val subscriptionPaywallCancelReservation =
        RemoteConfigProperty("subscription_paywall_cancel_reservation", "").register()

    /**
     * Deeplink closes the first group of slots and, like the rest, defaults to an empty string.
     */
    private val subscriptionPaywallDeeplink =
        RemoteConfigProperty("subscription_paywall_deeplink", "").register()

    ///
    /// Slots V2
    ///

    private val subscriptionPaywallProfileLevelGraph =
        RemoteConfigProperty("subscription_paywall_profile_level_graph", "").register()

    /**
     * From here on, the keys carry a feature segment between the paywall prefix and the feature
     * name.
     */
    private val subscriptionPaywallFeatureProfileAdvancedStats =
        RemoteConfigProperty("subscription_paywall_feature_profile_advanced_stats", "").register()

    private val subscriptionPaywallFeatureAvailabilityNotification =
        RemoteConfigProperty("subscription_paywall_feature_availability_notification", "").register()

    private val subscriptionPaywallFeatureFindPlayers =
        RemoteConfigProperty("subscription_paywall_feature_find_players", "").register()

    private val subscriptionPaywallFeatureSplitPayment =
        RemoteConfigProperty("subscription_paywall_feature_split_payment", "").register()

    private val subscriptionPaywallFeatureProfileMenu =
        RemoteConfigProperty("subscription_paywall_feature_profile_menu", "").register()

    ///
    /// Restore purchase
    ///

    val subscriptionPaywallRestorePurchaseEnabled =
        RemoteConfigProperty("subscription_paywall_restore_purchase_enabled", false).register()
}
