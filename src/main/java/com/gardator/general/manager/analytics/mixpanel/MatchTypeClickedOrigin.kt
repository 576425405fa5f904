package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.MatchVisibility

/**
 * # The combination of location type and match visibility tells
 * # the place of the origin of the click
 *
 * # place != tenant && visibility = public => open community match
 * # place != tenant && visibility = private => private community match
 * # place = tenant && visibility = public => public match
 * # place = tenant && visibility = private => booking
 */
enum class MatchTypeClickedOrigin(public val rawValue: String) {
    /**
     * rawValue is the text reported, not the constant name.
     */
    openCommunityMatch("open community match"),
    privateCommunityMatch("private community match"),
    publicMatch("public match"),
    booking("booking"),
    /**
     * Returned for any location type or visibility pair that no rule matches.
     */
    unknown("origin unknown"),
    ;

    companion object {
        /**
         * Only LocationType.place and LocationType.tenant are recognised, and any other type
         * yields unknown. Visible maps to the public cases and hidden to the private ones.
         */
        fun fromLocationAndVisibility(
            locationType: LocationType?,
            matchVisibility: MatchVisibility?,
        ): MatchTypeClickedOrigin = when {
            locationType == LocationType.place &&
                matchVisibility == MatchVisibility.visible -> openCommunityMatch
            locationType == LocationType.place &&
                matchVisibility == MatchVisibility.hidden -> privateCommunityMatch
            locationType == LocationType.tenant &&
                matchVisibility == MatchVisibility.visible -> publicMatch
            locationType == LocationType.tenant &&
                matchVisibility == MatchVisibility.hidden -> booking
            else -> unknown
        }
    }
}
