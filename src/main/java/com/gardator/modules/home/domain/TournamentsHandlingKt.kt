/*
 * Stores and reads the tournaments badge reset time under one storage key; TournamentsHandling
 * writes it in resetBadge and uses it as the lower creation-date bound of its searches.
 */
@file:JvmName("TournamentsHandlingKt")

package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import java.util.Date

private const val tournamentsBadgeDateKey = "home_tournaments_badge_date"
internal fun getTournamentsBadgeDate(storage: IKeyValueStorage) = storage.getDate(name = tournamentsBadgeDateKey)

internal fun setTournamentsBadgeDate(storage: IKeyValueStorage, newValue: Date) =
	storage.putDate(name = tournamentsBadgeDateKey, value = newValue)
