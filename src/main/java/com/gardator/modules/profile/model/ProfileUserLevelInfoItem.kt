/*
 * Describes one level entry with text name and value, an Int icon, Double progress and review
 * count.
 */
package com.gardator.modules.profile.model

data class ProfileUserLevelInfoItem(
    val name: String,
    val value: String,
    val icon: Int,
    val progress: Double,
    val reviews:Int
)
