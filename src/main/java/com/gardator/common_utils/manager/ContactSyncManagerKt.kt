/*
 * Stores the last contact sync date under a fixed key in key-value storage and sets the 10-day
 * interval after which syncing becomes available again.
 */
package com.gardator.common_utils.manager

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import java.util.Date

private const val LAST_SYNC_DATE = "ContactSyncManager.lastSyncDate"

val syncIntervalDays = 10

var IKeyValueStorage.lastSyncDate: Date?
    get() = getDate(LAST_SYNC_DATE)
    set(newValue) {
        putDate(LAST_SYNC_DATE, newValue)
    }
