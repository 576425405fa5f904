/*
 * Reads and writes the leagues badge date in key-value storage under one shared key. The JvmName
 * annotation fixes the Java class name for these functions.
 */
@file:JvmName("LeaguesHandlingKt")

package com.gardator.modules.home.domain

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import java.util.Date

internal fun IKeyValueStorage.getLeaguesBadgeDate(): Date? = this.getDate("home_leagues_badge_date")
internal fun IKeyValueStorage.setLeaguesBadgeDate(newValue: Date) = this.putDate("home_leagues_badge_date", newValue)
