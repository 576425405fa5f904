/*
 * Fetches suggested matches from the discovery endpoint. The options' parameters are copied into a
 * new mutable map, the optional sort and the current user are added, and the JSON array response
 * is mapped into Match objects.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.SuggestedMatchesFetchOptions
import com.dalsatia.service.request.params
import com.gardator.foundation.promise.Promise

class DiscoveryService(private val httpClient: IHttpClient) : IDiscoveryService {
    override fun fetchSuggestedMatches(options: SuggestedMatchesFetchOptions, sorting: SortingOptions?): Promise<List<Match>> {
        val params = options.params.toMutableMap()
        sorting?.let {
            params["sort"] = it
        }
        // Set last, so it replaces any user_id the options supplied.
        params["user_id"] = User.me

        return httpClient.get("/v1/matches_discovery", params).flatMap(JSONTransformer<Match>(Match::class.java)::mapArray)
    }

}
