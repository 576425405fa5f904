package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * Properties are created and registered in declaration order when this object is first accessed.
 * The values mix Int, Double, Boolean and String.
 */
object RemoteConfigPropertyMatchProperties {

    ///
    /// Competitive match
    ///

    val competitiveMatchLevelEnabled =
        RemoteConfigProperty("competitive_match_level_enabled", false).register()

    ///
    /// Match wizard
    ///

    val matchWizardMaxTenants =
        RemoteConfigProperty("match_wizard_max_tenants", 50).register()

    val matchWizardMaxDays =
        RemoteConfigProperty("match_wizard_max_days", 3).register()

    /**
     * Starts at 3, the same as match_wizard_max_days. The two keys are independent, so nothing
     * here keeps the preload days at or below the max days.
     */
    val matchWizardPreloadDays =
        RemoteConfigProperty("match_wizard_preload_days", 3).register()

    val matchWizardShowProposals =
        RemoteConfigProperty("match_wizard_show_proposals", false, true).register()

    val matchWizardUnavailableClubsToggle =
        RemoteConfigProperty("match_wizard_unavailable_clubs_toggle", true).register()

    /**
     * Upper 2.0 and lower 1.0 are separate Double keys. Nothing here keeps the lower limit at or
     * below the upper one.
     */
    val matchWizardUpperLevelLimitForSearch =
        RemoteConfigProperty("match_wizard_upper_level_limit_for_search", 2.0).register()

    val matchWizardLowerLevelLimitForSearch =
        RemoteConfigProperty("match_wizard_lower_level_limit_for_search", 1.0).register()

    /**
     * Private, so no other file can read it. It is still created and registered with the object.
     */
    private val onlyGardatorCourtsFilterVisible =
        RemoteConfigProperty("only_gardator_courts_filter_visible", false).register()

    ///
    /// Match chat
    ///

    /**
     * Setting to avoid the support in the match chats for COMMUNITY matches
     */
    val disallowChatSupportInCommunityMatch =
        RemoteConfigProperty("disallow_chat_support_in_community_match", false).register()

    ///
    /// Match creation
    ///

    /**
     * Shows the match creation button in the match wizard.
     */
    val matchWizardShowCreateButton =
        RemoteConfigProperty("match_wizard_show_create_button", false).register()

    /**
     * Match types for which the p2p evaluation is enabled.
     */
    val p2pEvaluationEnabledTypes =
        RemoteConfigProperty("p2p_evaluation_enabled_types", "OPEN_MATCH").register()

    ///
    /// Reschedule league match
    ///

    /**
     * Enables rescheduling of league matches
     */
    val rescheduleLeagueMatch =
        RemoteConfigProperty("reschedule_league_match", false).register()

    ///
    /// New match result management
    ///

    val resultWhileInProgressMatchEnabled =
        RemoteConfigProperty("result_while_in_progress_match_enabled", false, false).register()

    // Experiment: Sharing match result on Instagram
    val experimentShareMatchResultInstagram =
        RemoteConfigProperty("experiment_share_match_result_instagram").register()
}
