/*
 * Match feature tooltips: each constant takes its name from its raw value, always auto-shows, and
 * looks up its title and description strings on each read.
 */
package com.gardator.modules.match.tooltips

import com.gardator.modules.match.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.getString

enum class MatchFeatureTooltip(val rawValue: String) : IFeatureTooltip {
    shareMatch("shareMatch"),
    uploadScoreCommunity("uploadScoreCommunity"),
    changeBookingCompetitionMode("changeBookingCompetitionMode"),
    rescheduleLeagueMatch("rescheduleLeagueMatch");

    /**
     * Uses the raw value string, not the constant name, as the tooltip name.
     */
    override val tooltipName: String get() = rawValue
    override val autoShow: Boolean get() = true

    /**
     * The when is exhaustive, so adding a constant fails to compile until it is given a
     * description string.
     */
    override val description: String
        get() = when (this) {
            uploadScoreCommunity -> getString(R.string.upload_score_community_tooltip_description)
            shareMatch -> getString(R.string.share_match_tooltip_description)
            changeBookingCompetitionMode -> getString(R.string.change_booking_competition_mode_tooltip_description)
            rescheduleLeagueMatch -> getString(R.string.reschedule_league_match_tooltip_description)
        }

    /**
     * Same per-constant mapping as description, using the title strings.
     */
    override val title: String
        get() = when (this) {
            uploadScoreCommunity -> getString(R.string.upload_score_community_tooltip_title)
            shareMatch -> getString(R.string.share_match_tooltip_title)
            changeBookingCompetitionMode -> getString(R.string.change_booking_competition_mode_tooltip_title)
            rescheduleLeagueMatch -> getString(R.string.reschedule_league_match_tooltip_title)
        }

    companion object
}
