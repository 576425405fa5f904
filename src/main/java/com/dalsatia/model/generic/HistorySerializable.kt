package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONSerializable

/**
 * HistoryItem interface
 */
internal interface HistorySerializable: JSONSerializable {
    /**
     * HistoryItem equality relies on this, not on equals, once the types match.
     */
    fun matchesItem(item: HistorySerializable): Boolean
    fun getItemType(): HistoryItemType
}
