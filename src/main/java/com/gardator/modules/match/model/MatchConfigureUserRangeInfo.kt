/*
 * Immutable user range record in which only the picture may be null.
 */
package com.gardator.modules.match.model

data class MatchConfigureUserRangeInfo(
    val userName: String,
    val userPicture: String?,
    val userRange: String,
    val matchRange: String,
    val spotRequestInfo: String
)
