/*
 * Holds a user's name, optional picture and range, together with match range and spot request
 * text.
 */
package com.gardator.common_utils.model

data class MatchConfigureUserRangeInfo(
    val userName: String,
    val userPicture: String?,
    val userRange: String,
    val matchRange: String,
    val spotRequestInfo: String
)
