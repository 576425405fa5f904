/*
 * Keeps a list of link URIs as a JSON array of {"url": ...} objects in one file through
 * IFileStorage. An in-memory copy is set once the file has been read. After that, getLinks returns
 * the copy. Every change goes through saveLinks, which updates the copy first and then rewrites or
 * deletes the file. addLink takes a link out of the list, while removeLink moves or inserts it at
 * the front.
 */
package com.gardator.mozart.managers.deeplink

import android.net.Uri
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.FileStorage
import com.gardator.foundation.storage.IFileStorage
import org.json.JSONArray
import org.json.JSONObject

class DeepLinkStoreService(private val fileStorage: IFileStorage) : IDeepLinkStoreService {

    // Vars

    private var cachedLinks: List<Uri>? = null

    // Private properties

    private val storageKey = "deeplink-store"

    // Private

    // region - Helpers

    private fun loadLinks(): Promise<List<Uri>> {
        return this.fileStorage.read("$storageKey.data")
            .map(this::parseJsonArray)
            .map(this::extractUrls)
            .onFulfilled(this::setCachedLinks)
    }

    private fun parseJsonArray(json: ByteArray): JSONArray {
        return try {
            JSONArray(String(json))
        } catch (e: Exception) {
            // Content that cannot be parsed is reported as the same error as a missing file.
            throw FileStorage.Exception.notFound
        }
    }

    private fun extractUrls(json: JSONArray): List<Uri> = (0 until json.length())
        .mapNotNullCatching { index ->
            try {
                val jsonObject = json.getJSONObject(index)
                jsonObject.getString("url")
            } catch (e: Exception) {
                // Entries that are not objects or that have no url string are skipped.
                null
            }
        }
        .mapNotNullCatching { string ->
            Uri.parse(string)
        }

    private fun setCachedLinks(links: List<Uri>) {
        this.cachedLinks = links
    }

    private fun saveLinks(links: List<Uri>) {
        this.cachedLinks = links

        val array = JSONArray()
        links
            .forEach {
                val jsonObject = JSONObject()
                jsonObject.put("url", it.toString())
                array.put(jsonObject)
            }

        val data = try {
            array.toString().toByteArray()
        } catch (e: Exception) {
            null
        }
        if (data != null) {
            fileStorage.write(data, "$storageKey.data")
        } else {
            // If serialization throws, the file is deleted rather than left holding the previous
            // list.
            fileStorage.delete("$storageKey.data")
        }
    }

    // endregion

    // Get, add, remove

    override fun getLinks(): Promise<List<Uri>> =
        cachedLinks?.run { Promise(this) }
            ?: loadLinks().thenReturn(emptyList())

    override fun addLink(link: Uri): Promise<List<Uri>> = getLinks().map { links ->
        links
            .excludingElement(link)
            .toList()
            .also(this@DeepLinkStoreService::saveLinks)
    }

    /**
     * Example: with stored [x, y], removeLink(y) gives [y, x] and removeLink(z) gives [z, x, y].
     */
    override fun removeLink(link: Uri): Promise<List<Uri>> = getLinks().map { links ->
        (listOf(link) + links.filter { it != link })
            .also(this@DeepLinkStoreService::saveLinks)
    }
}
