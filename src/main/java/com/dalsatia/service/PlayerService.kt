/*
 * Fetches player statistics over HTTP and maps the JSON responses into model objects. Each fetch
 * builds a path from its arguments and issues a GET through the injected client. It then chains
 * with flatMap into a private background promise that parses the body as a JSON object. That
 * promise optionally descends into jsonKey and hands the result to initObject. Parse or
 * construction failures are logged and surface as a rejection with notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import java.math.BigDecimal

class PlayerService(httpClient: IHttpClient) : IPlayerService {

    /*
     * Behavior
     */

    private val httpClient = httpClient

    /*
     * Service
     */

    override fun fetchStats(userId: Id, sportId: SportId): Promise<PlayerStats> {
        // The user and sport ids are interpolated through their string forms as path segments.
        val path ="/v1/statistics/players/$userId/$sportId"
        // The lambda wraps the parsed JSON object into PlayerStats, and a new transformer is
        // created for every call.
        val playerTransformer = JSONTransformer { PlayerStats(it) }
        // flatMap runs the parsing promise only after the GET fulfils, so a failed request skips
        // parsing.
        return httpClient
            .get(path, null)
            .flatMap { data -> playerTransformer.playerStatsPromise(data) }
    }

     override fun fetchTopPerformersStats(level: BigDecimal, sportId: SportId): Promise<PlayersAverageStats> {
        // toPlainString keeps the level free of exponent notation, so BigDecimal("1E+1") becomes
        // "10" in the path rather than "1E+1".
        val playerLevelUrl = level.toPlainString()
        val path ="/v1/statistics/players/top_performers_stats/${playerLevelUrl}/$sportId"
        val playersAverageTransformer = JSONTransformer { PlayersAverageStats(it) }
        return httpClient
            .get(path, null)
            .flatMap { data -> playersAverageTransformer.playersAverageStatsPromise(data) }
    }
}

/**
 * Parses a body into one PlayerStats in the background. An empty body, a parse failure or a
 * construction failure each reject with notMappable.
 */
private fun JSONTransformer<PlayerStats>.playerStatsPromise(bytes: ByteArray): Promise<PlayerStats> = Promise(executeInBackground = true) { fulfill, reject ->
    var value: PlayerStats? = null
    if (bytes.isNotEmpty()) {
        try {
            val jsonString = String(bytes)
            val jsonObject = JSONObject(org.json.JSONObject(jsonString))
            // With jsonKey set, the stats are read from that nested object. Otherwise the whole
            // body is used, and any exception from the lookup falls to the outer catch.
            val actualJsonObject = jsonKey?.let {
                jsonObject.getJSONObject(it)
            } ?: jsonObject
            // The inner try separates construction failures, logged with their cause, from parse
            // failures; both leave value null.
            value = try {
                initObject(actualJsonObject) as PlayerStats
            } catch (exception: Exception) {
                Log.warning(
                    "JSONTransformer",
                    "Can not instantiate object of type ${PlayerStats::class.simpleName} because ${exception.cause}"
                )
                null
            }
        } catch (exception: Exception) {
            Log.warning(
                "JSONTransformer",
                "Can not transform object of type ${PlayerStats::class.simpleName} because $exception"
            )
        }
    }
    if (value != null) fulfill(value)
    else reject(AnemoneException.notMappable)
}

/**
 * Same flow as playerStatsPromise, but it builds PlayersAverageStats for the top-performers
 * endpoint.
 */
private fun JSONTransformer<PlayersAverageStats>.playersAverageStatsPromise(bytes: ByteArray): Promise<PlayersAverageStats> = Promise(executeInBackground = true) { fulfill, reject ->
    var value: PlayersAverageStats? = null
    if (bytes.isNotEmpty()) {
        try {
            val jsonString = String(bytes)
            val jsonObject = JSONObject(org.json.JSONObject(jsonString))
            // Descends into jsonKey when it is set, otherwise the top-level object is passed on
            // unchanged.
            val actualJsonObject = jsonKey?.let {
                jsonObject.getJSONObject(it)
            } ?: jsonObject
            value = try {
                initObject(actualJsonObject) as PlayersAverageStats
            } catch (exception: Exception) {
                Log.warning(
                    "JSONTransformer",
                    "Can not instantiate object of type ${PlayersAverageStats::class.simpleName} because ${exception.cause}"
                )
                null
            }
        } catch (exception: Exception) {
            Log.warning(
                "JSONTransformer",
                "Can not transform object of type ${PlayersAverageStats::class.simpleName} because $exception"
            )
        }
    }
    if (value != null) fulfill(value)
    else reject(AnemoneException.notMappable)
}
