package com.gardator.modules.home.view

/**
 *
 * Play section state.
 *
 * @property matchesNew New matches count.
 * @property lessonsCount Total lessons count.
 * @property lessonsNew New lessons count.
 * @property tournamentsCount Total tournaments count.
 * @property tournamentsNew New tournaments count.
 *
 */
internal data class HomePlayState(
    val matchesNew: Int?,
    val lessonsCount: Int?,
    val lessonsNew: Int?,
    val tournamentsCount: Int?,
    val tournamentsNew: Int?
)
