/*
 * Holds a match owner's id, name, optional picture, level and level range.
 */
package com.gardator.modules.match.model

data class MatchOwnerInfo(
    val userId: String,
    val userName: String,
    val userPicture: String?,
    val userLevel: Double,
    val levelRange: String
)
