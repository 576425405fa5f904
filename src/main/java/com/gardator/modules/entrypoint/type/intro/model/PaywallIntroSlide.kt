/*
 * Defines the four intro slides as singletons. Each one bundles an analytics id with its header,
 * image, title and description resources. The companion exposes the slides both as an ordered list
 * and through a lookup by id.
 */
package com.gardator.modules.entrypoint.type.intro.model

import com.gardator.modules.paywall.R

sealed class PaywallIntroSlide(
    val id: String,
    val headerRes: Int,
    val imageRes: Int,
    private val titleRes: Int,
    val descriptionRes: Int,
) {
    companion object {
        /**
         * The order here fixes slide positions: index 0 is ZeroComissions and index 3 is
         * PriorityAlerts, so a view position maps to a slide by indexing this list.
         */
        val slides: List<PaywallIntroSlide> = listOf(ZeroComissions, AdvancedStats, GoldenMatches, PriorityAlerts)

        /**
         * Maps an id string back to its slide; for example, "golden_matches" gives GoldenMatches,
         * and any unknown id gives null. These strings must stay equal to the ids declared on the
         * objects below.
         */
        fun findById(id: String): PaywallIntroSlide? {
            return when (id) {
                "zero_commissions" -> ZeroComissions
                "advanced_stats" -> AdvancedStats
                "golden_matches" -> GoldenMatches
                "priority_alerts" -> PriorityAlerts
                else -> null
            }
        }
    }

    /**
     * The id is also used as the page name in analytics events.
     */
    object ZeroComissions : PaywallIntroSlide(
        id = "zero_commissions",
        headerRes = R.string.paywall_intro_zero_commissions_header,
        imageRes = R.drawable.paywall_intro_zero_commissions_image,
        titleRes = R.string.paywall_intro_zero_commissions_title,
        descriptionRes = R.string.paywall_intro_zero_commissions_description,
    )

    object AdvancedStats : PaywallIntroSlide(
        id = "advanced_stats",
        headerRes = R.string.paywall_intro_advanced_stats_header,
        imageRes = R.drawable.paywall_intro_advanced_stats_image,
        titleRes = R.string.paywall_intro_advanced_stats_title,
        descriptionRes = R.string.paywall_intro_advanced_stats_description,
    )

    object GoldenMatches : PaywallIntroSlide(
        id = "golden_matches",
        headerRes = R.string.paywall_intro_golden_matches_header,
        imageRes = R.drawable.paywall_intro_golden_matches_image,
        titleRes = R.string.paywall_intro_golden_matches_title,
        descriptionRes = R.string.paywall_intro_golden_matches_description,
    )

    object PriorityAlerts : PaywallIntroSlide(
        id = "priority_alerts",
        headerRes = R.string.paywall_intro_priority_alerts_header,
        imageRes = R.drawable.paywall_intro_priority_alerts_image,
        titleRes = R.string.paywall_intro_priority_alerts_title,
        descriptionRes = R.string.paywall_intro_priority_alerts_description,
    )
}
