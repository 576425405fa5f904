package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * Every property here is created and register() is called when this object is first touched, in
 * declaration order, not at app start. The key is the first constructor argument, so editing it
 * points the property at a different key.
 */
object RemoteConfigPropertyGeneralProperties {

    ///
    /// General
    ///

    val isSuperUser =
        RemoteConfigProperty("is_super_user", false).register()

    /**
     * Private, so only this object can read it. It starts from an empty string.
     */
    private val mixpanelSuperProperties =
        RemoteConfigProperty("mixpanel_super_properties", "").register()

    /**
     * Starts from an empty string, so readers must cope with an empty value.
     */
    val tabItemConfig =
        RemoteConfigProperty("tab_item_config", "").register()

    ///
    /// Contacts
    ///

    val contactSuggestionsEnabled =
        RemoteConfigProperty("contact_suggestions_enabled", false).register()

    ///
    /// App review
    ///

    val minimumTransactionsAppReview =
        RemoteConfigProperty("minimum_transactions_app_review", 3).register()

    ///
    /// Tenant
    ///

    val suggestTenantFromManagerUrl =
        RemoteConfigProperty("suggest_tenant_from_manager_url", "").register()

    ///
    /// Custom logs
    ///

    val customLogLevel =
        RemoteConfigProperty("custom_log_level", "").register()

    ///
    /// Personalized recommendations
    ///

    private val experimentalRecommendationsEnabled =
        RemoteConfigProperty("experimental_recommendations_enabled", false).register()

    ///
    /// Show club phone
    ///

    val showClubPhone =
        RemoteConfigProperty("show_club_phone", true).register()

    ///
    /// Help desk
    ///

    val helpDeskPlatform =
        RemoteConfigProperty("help_desk_platform", "zendesk", true).register()

    ///
    /// Datadog
    ///

    val datadogEnabled =
        RemoteConfigProperty("datadog_enabled", false, true).register()

    ///
    /// A/B Test: Top matches for you screen
    ///

    val experimentTopMatchesForYou =
        RemoteConfigProperty("experiment_top_matches_for_you").register()

    ///
    /// Emergency brake
    ///

    val forceDisablingPriceCalculation =
        RemoteConfigProperty("force_disabling_price_calculation", false).register()

    /**
     * Keeps the user properties sent to Firebase in storage and refreshes the configuration when
     * they change, so conditions on them apply.
     */
    val cacheUserProperties =
        RemoteConfigProperty("cache_user_properties", false).register()
}
