/*
 * Reads the last recorded search time; a null result means none.
 */
package com.gardator.modules.match.storage

import java.util.Date

interface IMatchSearchRecordRead {
    fun getLastSearchTime(): Date?
}
