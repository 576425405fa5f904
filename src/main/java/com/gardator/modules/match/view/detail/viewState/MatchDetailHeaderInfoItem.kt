/*
 * Match detail header data: display strings, an Int sport icon, and mutable isPremium and
 * warningInfo with false and null defaults.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.modules.match.model.MatchWarningItem

data class MatchDetailHeaderInfoItem(
    val title: String,
    val sportIcon: Int,
    val date: String,
    val gender: String,
    val level: String,
    val price: String,
    var isPremium: Boolean = false,
    var warningInfo: MatchWarningItem? = null
)
