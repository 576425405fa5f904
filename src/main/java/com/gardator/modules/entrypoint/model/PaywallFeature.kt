/*
 * Maps paywall features to their remote config keys.
 */
package com.gardator.modules.entrypoint.model

sealed class PaywallFeature(val key: String) {

  /**
   * This key is the same as that of PaywallBannerLocation.Match.
   */
  object Generic : PaywallFeature(key = "subscription_paywall_match")
  object FindPlayers : PaywallFeature(key = "subscription_paywall_feature_find_players")
  object ProfileMenu : PaywallFeature(key = "subscription_paywall_feature_profile_menu")
  object ProfileAdvancedStats : PaywallFeature(key = "subscription_paywall_feature_profile_advanced_stats")
  object AvailabilityNotification : PaywallFeature(key = "subscription_paywall_feature_availability_notification")
  object SplitPayment : PaywallFeature(key = "subscription_paywall_feature_split_payment")

}
