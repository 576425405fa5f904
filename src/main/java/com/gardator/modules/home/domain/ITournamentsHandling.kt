/*
 * Contract for counting new tournaments that match a home activity filter through a callback, and
 * for resetting that badge.
 */
package com.gardator.modules.home.domain

import com.dalsatia.model.level.Level
import com.dalsatia.model.people.Gender
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeActivitiesFilter

interface ITournamentsHandling {

    fun loadTournaments(filter: HomeActivitiesFilter, userCoordinate: Coordinate?, level: Level?, gender: Gender?, onNew: (Int) -> Unit)

    fun resetBadge()
}
