/*
 * Data for the join-ranking view: the sport, the user, and a description of each requirement, with
 * completion flags for level, picture and matches.
 */
package com.gardator.modules.ranking.model

data class RankingJoinStatus(
        val sportName: String,
        val sportIcon: Int,
        val userId: String?,
        val userName: String,
        val userPicture: String?,
        val requirementsDescription: String,
        val levelDescription: String?,
        val levelComplete: Boolean,
        val pictureComplete: Boolean,
        val matchesDescription: String,
        val matchesComplete: Boolean
)
