/*
 * Holds the social-feature remote-config values: boolean flags, user and post ID strings with
 * empty defaults, and one integer defaulting to 0. Each is built from a key and a default and
 * passed through register(). Kotlin runs these initializers in declaration order when the object
 * first initializes, and the private ones run too, so every key here is registered even if it is
 * never read.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * As a singleton, this object constructs and registers each property only once.
 */
object RemoteConfigPropertySocialProperties {

    ///
    /// Social Interstitial
    ///

    private val socialInterstitialDialogEnabled =
        RemoteConfigProperty("social_interstitial_dialog_enabled", false).register()

    /**
     * Like the dialog flag, this one is private, so it is registered but cannot be read outside
     * this object.
     */
    private val socialInterstitialMessageEnabled =
        RemoteConfigProperty("social_interstitial_message_enabled", false).register()

    ///
    /// Social Feed
    ///

    val socialPlainPostEnabled =
        RemoteConfigProperty("social_plain_post_enabled", true).register()

    ///
    /// Social Picker
    ///

    private val socialPickerLegacySearchByName =
        RemoteConfigProperty("social_picker_legacy_search_by_name", false).register()

    ///
    /// Social PRO accounts
    ///

    val socialProfileProAccounts =
        RemoteConfigProperty("social_profile_pro_accounts", false).register()

    ///
    /// Social User IDs
    ///

    val socialPublicFeedEmptyStateUserId =
        RemoteConfigProperty("social_public_feed_empty_state_user_id", "").register()

    /**
     * This ID key defaults to an empty string, as do the empty-state user ID before it and the
     * suggested post ID after it.
     */
    val socialGardatorAccountId =
        RemoteConfigProperty("social_gardator_account_id", "").register()

    ///
    /// Social GARDATOR Account
    ///

    val socialGardatorAccountSuggestedPostId =
        RemoteConfigProperty("social_gardator_account_suggested_post_id", "").register()

    ///
    /// Social Feed Recommender
    ///

    val socialFeedRecommendedFeed =
        RemoteConfigProperty("social_feed_recommended_feed", false).register()

    ///
    /// Social Suggested PRO players
    ///

    val socialSuggestedProPlayersSpread =
        RemoteConfigProperty("social_suggested_pro_players_spread", 0).register()

    ///
    /// Social Video post publication feature flag
    ///

    val socialVideoPostPublishEnabled =
        RemoteConfigProperty("social_video_post_publish_enabled", false).register()

    ///
    /// Social Profile Premium Button
    ///

    private val socialProfilePremiumButtonEnabled =
        RemoteConfigProperty("social_profile_premium_button_enabled", false).register()

    ///
    /// Helpers
    ///

    val showActivityNotificationLocationModal =
        RemoteConfigProperty("show_activity_notification_location_modal", false, true).register()

    ///
    /// Social feed declarative
    ///

    val socialFeedDeclarativeEnabled =
        RemoteConfigProperty("social_feed_declarative_enabled", false).register()
}
