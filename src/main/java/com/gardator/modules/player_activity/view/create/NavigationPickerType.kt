/*
 * Declares six picker kinds, from sport through info, in this order.
 */
package com.gardator.modules.player_activity.view.create

enum class NavigationPickerType {
    sport,
    gender,
    players,
    location,
    dateTime,
    info
}
