/*
 * Requests a media signature for the given author from the HTTP client, but only while the
 * observed LiveData holds a current user id. Before the GET, option entries with null values are
 * dropped and keys are turned into strings. The response bytes are then parsed into a
 * MediaSignature.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

class MediaService internal constructor(
        private val httpClient: IHttpClient,
        private val userIdObservable: LiveData<Id?>
) : IMediaService {

    private fun parseSignature(data: ByteArray) = MediaSignature(JSONObject(data))


    private fun currentUserId(): Id? {
        return userIdObservable.value
    }

    override fun uploadMedia(
            authorId: Id,
            options: Map<*, *>
    ): Promise<MediaSignature> {
        if (currentUserId() != null) {
            // Example: {folder=a, 3=null} becomes {folder=a}. If two keys give the same string,
            // the later entry's value is kept.
            val parameters = options.filterValues { it != null }.mapValues { it.value as Any }.mapKeys { it.key.toString() }

            return httpClient.get(
                    "/v1/media/${authorId}/signature",
                    parameters
            ).map { parseSignature(it) }
        } else {
            return Promise(AnemoneException.denied)
        }
    }
}
