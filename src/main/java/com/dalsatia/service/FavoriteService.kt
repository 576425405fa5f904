/*
 * Keeps the user's favorite tenants in an in-memory list that is backed by a JSON file in file
 * storage. The favorites field stays null until the first load. Each public mutator loads the file
 * through asyncRead when the field is null and then calls itself again, so its real work runs
 * against the cached list. Changes replace the cached list first, and persist then rewrites the
 * whole file. fetchFavoriteIds refreshes the stored tenants from the tenant service by their ids.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import org.json.JSONObject

/** IFavoriteService. Class that can be used as middleware between the functions in the interface and the storage. */
internal class FavoriteService(private val fileStorage: IFileStorage, private val tenantService: ITenantService) :
        IFavoriteService {

    // region - storage

    override var favorites: List<Tenant>? = null

    companion object {
        /**
         * One file holds every favorite, and persist overwrites it whole on each change.
         */
        private const val fileName = "favoriteService.data"
    }

    override fun fetchFavorites(): Promise<List<Tenant>> {
        // Hands out a copy of the cache, so changes to the returned list do not reach favorites.
        favorites?.let { return Promise(it.toList()) }
        return asyncRead()
    }

    override fun isFavorite(tenant: Tenant): Boolean {
        // Reads only the cache, so before the first load this answers false even for a stored
        // favorite.
        return favorites?.contains(tenant) ?: false
    }

    override fun addFavorite(tenant: Tenant): Promise<List<Tenant>> {
        // With nothing loaded, this loads first and retries. After the load favorites is non-null,
        // so the retry takes the path below.
        val favorites = favorites ?: return fetchFavorites().flatMap {
            addFavorite(tenant)
        }
        val mFavorites = favorites.toMutableList()
        val index = mFavorites.indexOfOrNull(tenant)
        // A tenant equal to an existing entry replaces it at the same position. Any other tenant
        // is appended, so the list holds no two equal tenants.
        if (index != null) {
            mFavorites[index] = tenant
        } else {
            mFavorites.addAll(listOf(tenant))
        }
        // The cache is updated before the write, so it keeps the new list even if persist rejects.
        this.favorites = mFavorites
        return persist(mFavorites)
    }

    override fun fetchFavoriteIds(): Promise<List<Tenant>> {
        favorites ?: return fetchFavorites().flatMap {
            fetchFavoriteIds()
        }
        val favorites = favorites?.toMutableList()
        // An empty or missing list is returned at once, and no request is sent.
        if (favorites.isNullOrEmpty()) {
            return Promise(emptyList())
        }

        val ids = favorites.map { it.id }
        // The check runs against the cache at completion time. If an add or remove changed the ids
        // while the request was out, the fetched tenants are discarded so the later change is not
        // overwritten. Example: ids [a, b] are requested, b is removed meanwhile, preIds [a]
        // differs, and the cache is returned. If the refresh fails, thenReturn yields the snapshot
        // taken before the request.
        return tenantService.fetchTenantsByIds(ids).flatMap {
            val preIds = this.favorites?.map { it.id }
            if (ids != preIds) {
                return@flatMap Promise(this.favorites ?: emptyList())
            }
            this.favorites = it
            persist(it)
        }.thenReturn(favorites)
    }

    override fun removeFavorite(tenant: Tenant): Promise<List<Tenant>> {
        val favorites = favorites ?: return fetchFavorites().flatMap { removeFavorite(tenant) }
        val mFavorites = favorites.toMutableList()
        val index = mFavorites.indexOfOrNull(tenant)
        // Removing a tenant that is not in the list changes nothing and skips the write.
        if (index == null) {
            return Promise(mFavorites)
        }
        mFavorites.removeAt(index)
        this.favorites = mFavorites
        return persist(mFavorites)
    }

    /**
     * Reads, then decodes, and falls back to an empty list when either step fails. onFulfilled
     * then caches whichever list came through.
     */
    private fun asyncRead(): Promise<List<Tenant>> = fileStorage.read(fileName)
            .flatMap { decodeTenants(it) }
            .thenReturn(emptyList())
            .onFulfilled {
                favorites = it
            }

    private fun decodeTenants(bytes: ByteArray): Promise<List<Tenant>> {

        val transformer = JSONTransformer(::Tenant)
        return Promise(executeInBackground = true) { fulfill, reject ->

            var objects: List<Tenant>? = null
            // An empty file leaves objects null, which ends in the notMappable rejection below.
            if (bytes.isNotEmpty()) {
                try {
                    val string = String(bytes)
                    // The data is either an object that wraps the array under the transformer's
                    // jsonKey or a bare array.
                    val jsonArray = if (transformer.jsonKey != null) {
                        JSONArray(JSONObject(string).getJSONArray(transformer.jsonKey ?: ""))
                    } else {
                        JSONArray(org.json.JSONArray(string))
                    }
                    objects = jsonArray.mapNotNull {
                        // An entry that fails to map is dropped instead of failing the whole list.
                        try {
                            transformer.initObject(it)
                        } catch (e: Exception) {
                            null
                        }
                    }
                } catch (error: Exception) {
                    // Malformed JSON is only logged here, so objects stays null and the promise
                    // rejects.
                    Log.error(
                            "JSONTransformer",
                            "Can not transform array of type ${Tenant::class.simpleName} because $error"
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

    private fun persist(favorites: List<Tenant>): Promise<List<Tenant>> {
        val json = JSONArray()
        json.putObjects(favorites.map {
            it.toJSONObject()
        })
        // A serialization failure yields null, which becomes a notMappable rejection at the end.
        val bytes = try {
            json.toByteArray()
        } catch (e: Exception) {
            null
        }
        return bytes?.let {
            // write is called synchronously. An exception it throws becomes a rejected promise;
            // otherwise the list just written is returned.
            try {
                fileStorage.write(it, fileName)
                Promise(favorites)
            } catch (e: Exception) {
                Promise<List<Tenant>>(e)
            }
        } ?: Promise(AnemoneException.notMappable)
    }

    // endregion
}
