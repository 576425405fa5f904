/*
 * Sealed hierarchy lets one list hold either user range details or a plain level string.
 */
package com.gardator.modules.match.model

sealed class MatchConfigureRangeItem {
    data class userRangeInfo(val info: MatchConfigureUserRangeInfo) : MatchConfigureRangeItem()
    data class rangeLevelInfo(val info: String) : MatchConfigureRangeItem()
}
