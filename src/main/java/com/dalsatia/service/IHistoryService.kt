/*
 * Declares history lists kept per named collection. Adding an item resolves to the collection's
 * items, and both calls take a maxResults value.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.HistoryItem

import com.dalsatia.model.generic.HistorySerializable
import com.gardator.foundation.promise.Promise

interface IHistoryService {
    fun addHistoryItem(item: HistorySerializable, collection: String, maxResults: Int): Promise<List<HistoryItem>>
    fun fetchHistoryItems(collection: String, maxResults: Int): Promise<List<HistoryItem>>
}
