/*
 * Contract for JSON-serializable history items that know their kind and can replace others.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONSerializable

interface HistorySerializable : JSONSerializable {
    val historyType: HistoryItemType
    fun replaces(item: HistorySerializable): Boolean
}
