/*
 * Defines the contract for items kept in history: JSON output, a type tag and item matching.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONSerializable

/**
 * HistoryItem interface
 */
interface HistorySerializable: JSONSerializable {
    fun matchesItem(item: HistorySerializable): Boolean
    val itemType: HistoryItemType
}
