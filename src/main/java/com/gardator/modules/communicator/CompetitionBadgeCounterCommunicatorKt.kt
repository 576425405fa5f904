/*
 * Adds filter and storage helpers used by the badge communicator for its refresh check and its
 * search date.
 */
package com.gardator.modules.communicator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.dalsatia.service.IFavoriteService
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.foundation.extension.orDefault
import java.util.Date

/**
 * True only when there is no address coordinate and no tenant, and either favorites are off or
 * none are stored. orDefault(false) makes a null favorites list count as empty.
 */
fun ActivityListInteractorFilter.isUnrestrictedByFavorites(
    favoritesService: IFavoriteService
): Boolean = address?.coordinate == null &&
        tenant == null &&
        (!isFavorites || !favoritesService.favorites?.isNotEmpty().orDefault(false))

/**
 * Reads the same key that setCompetitionBadgeDate writes.
 */
fun IKeyValueStorage.getCompetitionBadgeDate(): Date? = getDate("home_competition_badge_date")

fun IKeyValueStorage.setCompetitionBadgeDate(newValue: Date?) =
    putDate("home_competition_badge_date", newValue)
