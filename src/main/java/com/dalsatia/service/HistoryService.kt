/*
 * Stores recently used items per named collection, keeping each collection in its own
 * "<collection>.data" JSON file. fetchHistoryItems reads and decodes that file and returns at most
 * maxResults items, newest first. addHistoryItem builds on it: it puts the new item at the front,
 * drops older entries that match it, and writes the whole list back through saveItems.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.HistoryItem
import com.dalsatia.model.generic.HistorySerializable
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import org.json.JSONObject

/** IHistoryService. Class that can be used as middleware between the functions in the interface and the storage. */
internal class HistoryService(private val fileStorage: IFileStorage) : IHistoryService {

    // region - storage
    private fun saveItems(items: List<HistoryItem>, collection: String) {
        // saveItems catches nothing, so a serialization or write failure throws inside the map
        // step of addHistoryItem.
        val json = JSONArray().apply {
            putObjects(items.map { it.toJSONObject() })
        }
        val bytes = json.toByteArray()
        fileStorage.write(bytes, "$collection.data")
    }

    private fun decodeItems(bytes: ByteArray): Promise<List<HistoryItem>> {

        val transformer = JSONTransformer(::HistoryItem)
        return Promise(executeInBackground = true) { fulfill, reject ->

            var objects: List<HistoryItem>? = null
            // Empty content leaves objects null, and the promise rejects with notMappable.
            if (bytes.isNotEmpty()) {
                try {
                    val string = String(bytes)
                    val jsonArray = if (transformer.jsonKey != null) {
                        JSONArray(JSONObject(string).getJSONArray(transformer.jsonKey ?: ""))
                    } else {
                        JSONArray(org.json.JSONArray(string))
                    }
                    // initObject is passed directly without a per-entry try, so one entry that
                    // throws aborts the whole array and ends in the logged rejection below.
                    objects = jsonArray.mapNotNull(transformer.initObject)
                } catch (error: Exception) {
                    Log.error(
                            "JSONTransformer",
                            "Can not transform array of type ${HistoryItem::class.simpleName} because $error"
                    )
                }
            }

            if (objects != null) {
                fulfill(objects)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }

    override fun fetchHistoryItems(collection: String, maxResults: Int): Promise<List<HistoryItem>> {
        // A missing, empty or unreadable file gives an empty list through thenReturn. Truncation
        // keeps the first maxResults items, e.g. 12 stored with maxResults 10 returns the first
        // 10.
        return fileStorage.read("$collection.data")
                .flatMap { decodeItems(it) }
                .map { it.subList(0, minOf(it.size, maxResults)) }
                .thenReturn(emptyList())
    }

    override fun addHistoryItem(item: HistorySerializable, collection: String, maxResults: Int): Promise<List<HistoryItem>> {

        val historyItem = HistoryItem(item)
        // The stored list is cut to maxResults before the new item is added, so up to maxResults +
        // 1 items get saved, e.g. 10 stored, maxResults 10 and no match saves 11.
        return fetchHistoryItems(collection, maxResults)
                .map {
                    // Putting the item first keeps the list newest first. Filtering with
                    // matchesItem removes earlier copies, so the item appears once, at the front.
                    val newItems = listOf(historyItem) + it
                            .filter { previousItem ->
                                !item.matchesItem(previousItem.item)
                            }
                    saveItems(newItems, collection)
                    newItems
                }
    }
    // endregion
}
