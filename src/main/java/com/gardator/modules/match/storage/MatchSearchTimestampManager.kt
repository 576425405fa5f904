package com.gardator.modules.match.storage

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock

import java.util.Date

// Public class implementing the Searches Records
class MatchSearchTimestampManager(
    private val storage: IKeyValueStorage,
    private val clock: IClock = Clock
) : IMatchSearchRecordStorage {

    companion object {
        const val maxRecords = 8
        /**
         * A single key holds only the latest stamp, so each stamp overwrites the previous one.
         */
        private val timestampKey = "match_search_filters_timestamp"
    }

    // removes the stored timestamp
    override fun clear() {
        storage.putDate(timestampKey, null)
    }

    // stamping record
    override fun stamp() {
        // Uses the injected clock so the time can be fixed in tests. It defaults to the shared
        // Clock.
        storage.putDate(timestampKey, clock.now())
    }

    // obtain the stored last search time
    override fun getLastSearchTime(): Date? {
        return storage.getDate(timestampKey)
    }
}
