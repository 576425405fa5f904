/*
 * Groups one activity's display data for the detail view, mixing plain strings with nested items.
 * Dates are kept as strings, price is the only nullable field, and icon and headerImage are Int
 * values.
 */
package com.gardator.modules.player_activity.model.detail

data class PlayerActivityDetailItem(
    val startDate: String,
    val endDate: String,
    val title: String,
    val status: PlayerActivityDetailStatusItem,
    val price: String?,
    val playersStatus: PlayerActivityDetailPlayerStatus,
    val description: String,
    val sport: SportItem,
    val gender: GenderItem,
    val visibility: VisibilityItem,
    val organizer: PlayerActivityOrganizerItem,
    val location: PlayerActivityLocationItem,
    val icon: Int,
    val isMenuVisible: Boolean,
    val headerImage: Int,
)
