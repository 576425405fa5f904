/*
 * Wraps the level and level configuration endpoints and keeps two in-memory caches: the list of
 * level configurations and the signed-in user's levels. Configurations are restored from a local
 * file when the service is created and replaced by each successful loadConfigurations, which also
 * rewrites that file. Each level returned by the server gets its sport's configuration attached
 * and is ordered by the sport order in configurationService. User-level calls update the
 * userLevels cache after they succeed, and any change in loginState clears it.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.level.LevelUpgradeStatus
import com.dalsatia.model.people.User
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.storage.IFileStorage
import java.math.BigDecimal

class LevelService(
    private val httpClient: IHttpClient,
    private val fileStorage: IFileStorage,
    private val loginState: LiveData<Boolean>,
    private val configurationService: IConfigurationService
) : ILevelService {

    /**
     * Holds the login-state subscription made in init.
     */
    private val disposal = Disposal()
    /**
     * Name of the file in fileStorage that holds the raw response bytes of the last
     * loadConfigurations call; init parses it back into configurations.
     */
    private val configurationsFileName = "level_configurations.data"

    /**
     * Null until configurations are restored from the file or loaded; an empty stored array also
     * leaves it null because of takeIf.
     */
    override var levelConfigurations: List<LevelConfiguration>? = null
    /**
     * Set by fetchUserLevels and patched by the create, adjust, lower and upgrade calls; null
     * after any login-state change.
     */
    override var userLevels: List<Level>? = null

    init {
      // Restore the configurations stored by the last successful load
      levelConfigurations =
           fileStorage.readData(configurationsFileName)?.let { JSONTransformer<LevelConfiguration>(::parseLevelConfiguration).transformArray(
               it
           )}?.takeIf { it.isNotEmpty() }
               ?.let(::sortConfigurationsForService)
               ?.let(::attachSportsToConfigurationList)
        // Registers onLoginStateChanged with loginState, and the subscription is added to
        // disposal.
        loginState.observeSkippingFirst(::onLoginStateChanged).addTo(disposal)
    }

    private fun attachConfigurationsToLevelList(levels: List<Level>): List<Level> =
        levels.map(::applyLevelConfiguration)

    private fun attachSportsToConfigurationList(levelConfigurations: List<LevelConfiguration>): List<LevelConfiguration> =
        levelConfigurations.map(::attachSportToConfiguration)

    private fun applyLevelConfiguration(level: Level): Level {
        // With no configurations cached yet, the level is returned unchanged rather than stripped
        // of a configuration.
        val configurations = levelConfigurations ?: return level
        val configuration = configurations.firstOrNull { it.sportId == level.sportId }
        // Passes null when no cached configuration has this level's sport id.
        return level.withConfiguration(configuration)
    }

    private fun attachSportToConfiguration(levelConfiguration: LevelConfiguration): LevelConfiguration {
        // Without a loaded app configuration, the configuration keeps whatever sport it already
        // has; otherwise withSport gets the matching sport, or null if none matches.
        val sports = configurationService.configuration?.sports ?: return levelConfiguration
        val sport = sports.firstOrNull { it.id == levelConfiguration.sportId }
        return levelConfiguration.withSport(sport)
    }

    /**
     * The raw bytes are written to the file before they are parsed. Sorting and sport attachment
     * come before caching, so levelConfigurations only ever holds the processed list.
     */
    override fun loadConfigurations(): Promise<List<LevelConfiguration>> {
        return httpClient.get(
            "/v1/level_configurations",
            mapOf("with_leveling_methods" to false)
        )
            .onFulfilled(::saveConfigurationsToFile)
            .flatMap(::parseConfigurationList)
            .map(::sortConfigurationsForService)
            .map(::attachSportsToConfigurationList)
            .onFulfilled(::cacheConfigurations)
    }

    /**
     * Asks for a single sport with leveling methods included. The response is parsed as an array
     * and only its first element is used; an empty array fails with notFound. The result is not
     * cached.
     */
    override fun fetchConfiguration(sportId: SportId): Promise<LevelConfiguration> {
        return httpClient.get(
            "/v1/level_configurations",
            mapOf("sport_id" to sportId, "with_leveling_methods" to true)
        )
            .flatMap(::parseConfiguration)
            .map(::attachSportsToConfigurationList)
            .flatMap(::firstConfigurationOrNotFound)
    }

    override fun fetchLevelUpgradeStatus(id: Id, levelMethodType: LevelMethodType): Promise<LevelUpgradeStatus> {
        return httpClient.get(
            "/v1/levels/${id}/upgrade-status",
            mapOf(
                "level_upgrade_types" to levelMethodType.rawValue
            )
        ).flatMap(JSONTransformer<LevelUpgradeStatus>(::parseUpgradeStatus)::mapObject)
    }

    /**
     * Returns confirmed levels for the given users, up to 1000 per request. The result does not
     * touch userLevels.
     */
    override fun fetchLevels(
        sportId: SportId?,
        userIds: List<Id>,
        historyOptions: PaginationOptions?
    ): Promise<List<Level>> {
        if (userIds.isEmpty())
            // An empty id list resolves at once with no request.
            return Promise(listOf())

        // Large requests are split into chunks of 100 user ids
        if (userIds.count() > 100) {
            // Splits large lists, for example 250 ids into chunks of 100, 100 and 50, and sends
            // one recursive request per chunk. The results are then flattened into one list. Each
            // chunk is sorted on its own, and the combined list is not sorted again.
            return userIds.chunked(100)
                .map { ids -> fetchLevels(sportId, ids, historyOptions) }
                .whenAll()
                .map { it.flatten() }
        }

        val parameters = mutableMapOf<String, Any?>(
            "user_id" to userIds,
            "with_history" to false,
            "status" to LevelStatus.confirmed,
            "size" to 1000
        ).apply {
            sportId?.let { this["sport_id"] = it }
            // The let lambda yields Unit on both of its paths, including the early return@let, so
            // the run branch only executes when historyOptions is null.
            historyOptions?.let {
                this["with_history"] = true
                // When the options have no size, with_history stays true and no with_history_size
                // is sent.
                this["with_history_size"] = it.size ?: return@let
            } ?: run { this["with_history"] = false }
        }

        return httpClient.get(
            "/v1/levels",
            parameters
        ).flatMap(::parseLevels)
            .map(::attachConfigurationsToLevelList)
            .map(::sortLevelsForService)
    }

    /**
     * Fails with denied when not logged in. On success, the sorted result replaces userLevels.
     */
    override fun fetchUserLevels(): Promise<List<Level>> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }

        val parameters = mapOf<String, Any?>(
            "user_id" to User.me,
            "with_history" to false
        )

        return httpClient.get(
            "/v1/levels",
            parameters
        ).flatMap(::parseUserLevels)
            .map(::attachConfigurationsToLevelList)
            .map(::sortLevelsForService)
            .onFulfilled(::storeUserLevels)
    }

    /**
     * The created level is added to userLevels and the list is re-sorted. No existing entry is
     * removed.
     */
    override fun createUserLevel(request: UserLevelCreateRequest): Promise<Level> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }
        return httpClient.post(
            "/v1/levels",
            request.toPayload()
        ).flatMap(JSONTransformer<Level>(::Level)::mapObject)
            .map(::applyLevelConfiguration)
            .onFulfilled(::appendLevelToUserLevels)
    }

    /**
     * Reports the value as an initial self-assessment. The returned level replaces the cached one
     * with the same id.
     */
    override fun adjustInitialUserLevel(id: Id, toValue: BigDecimal): Promise<Level> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }

        val parameters = mapOf(
            "leveling_method_report" to mutableMapOf(
                "type" to LevelMethodType.initialSelfAssessment.rawValue,
                "level_value" to toValue
            )
        )
        
        return httpClient.patch(
            "/v1/levels/${id}",
            parameters
        )
            .flatMap(JSONTransformer<Level>(::Level)::mapObject)
            .map(::applyLevelConfiguration)
            .onFulfilled(::replaceLevelAfterAdjust)
    }

    /**
     * Uses the same request as adjustInitialUserLevel but with the selfAssessment type.
     */
    override fun lowerUserLevel(id: Id, toValue: BigDecimal): Promise<Level> {
        if (!isLoggedIn())
            return Promise(AnemoneException.denied)

        val parameters = mapOf(
            "leveling_method_report" to mutableMapOf(
                "type" to LevelMethodType.selfAssessment.rawValue,
                "level_value" to toValue
            )
        )
        return httpClient.patch(
            "/v1/levels/${id}",
            parameters
        )
            .flatMap(JSONTransformer<Level>(::Level)::mapObject)
            .map(::applyLevelConfiguration)
            .onFulfilled(::replaceLevelAfterLower)
    }

    /**
     * The method type is supplied by the caller. Unlike the other PATCH calls, there is no login
     * check before the request.
     */
    override fun upgradeUserLevel(id: Id, levelMethodType: LevelMethodType, levelValue: BigDecimal): Promise<Level> {
        val parameters = mapOf(
            "leveling_method_report" to mapOf(
                "type" to levelMethodType.rawValue,
                "level_value" to levelValue
            )
        )

        return httpClient.patch(
            "/v1/levels/${id}",
            parameters
        )
            .flatMap(JSONTransformer<Level>(::Level)::mapObject)
            .map(::applyLevelConfiguration)
            .onFulfilled(::replaceLevelAfterUpgrade)
    }

    private fun saveConfigurationsToFile(data: ByteArray) {
        fileStorage.write(data, configurationsFileName)
    }

    private fun storeUserLevels(userLevels: List<Level>) {
        this.userLevels = userLevels
    }

    private fun cacheConfigurations(configurations: List<LevelConfiguration>) {
        levelConfigurations = configurations
    }

    /**
     * A null login value counts as logged out.
     */
    private fun isLoggedIn(): Boolean = loginState.value == true

    private fun sortConfigurationsForService(levelConfigurations: List<LevelConfiguration>): List<LevelConfiguration>  {
        // Orders by each sport id's position in the app configuration's sports. For example, with
        // sports ordered by id [3, 1], a configuration for sport 3 sorts before one for sport 1. A
        // pair where either id is missing compares as equal.
        return levelConfigurations.sortedWith { configuration1, configuration2 ->
            compareConfigurationsBySport(configuration1, configuration2)
        }
    }

    private fun sortLevelsForService(levels: List<Level>): List<Level> {
        // Without a loaded app configuration, the levels keep their incoming order. Otherwise the
        // sport order is computed once per sort.
        val sorting = (configurationService.configuration?.sports ?: return levels).map { sport -> sport.id }
        return levels.sortedWith { level1, level2 ->
            compareLevelsBySport(sorting, level1, level2)
        }
    }

    private fun appendLevelToUserLevels(level: Level) {
        // A null cache is treated as empty, so the first created level starts a new list.
        val updatedUserLevels = userLevels?.toMutableList() ?: mutableListOf()
        updatedUserLevels.add(level)
        userLevels = sortLevelsForService(updatedUserLevels)
    }

    private fun onLoginStateChanged(loggedIn: Boolean?) {
        // The new value is ignored, so both logging in and logging out drop the cached levels.
        userLevels = null
    }

    private fun replaceLevelAfterUpgrade(level: Level){
        // Removes any level with the same id and then appends the new one, so the cache holds at
        // most one entry per id after the update.
        val updatedUserLevels = (userLevels ?: listOf()).filter { it.id != level.id }.toMutableList().apply { add(level) }
        userLevels = sortLevelsForService(updatedUserLevels)
    }

    private fun replaceLevelAfterAdjust(level: Level) {
        val updatedUserLevels = (userLevels ?: listOf()).filter { it.id != level.id }.toMutableList()
        updatedUserLevels.add(level)
        userLevels = sortLevelsForService(updatedUserLevels)
    }

    private fun replaceLevelAfterLower(level: Level) {
        val updatedUserLevels = (userLevels ?: listOf()).filter { it.id != level.id }.toMutableList()
        updatedUserLevels.add(level)
        userLevels = sortLevelsForService(updatedUserLevels)
    }

    private fun compareConfigurationsBySport(levelConfiguration1: LevelConfiguration, levelConfiguration2: LevelConfiguration): Int {
        // The sport order is rebuilt on every comparison. With no configuration loaded, both
        // indexes are null and every pair compares as equal.
        val sportsOrdering = configurationService.configuration?.sports?.map { sport -> sport.id }
        val indexOne = sportsOrdering?.indexOfOrNull(levelConfiguration1.sportId)
        val indexTwo = sportsOrdering?.indexOfOrNull(levelConfiguration2.sportId)
        if (indexOne != null && indexTwo != null)
            return indexOne.compareTo(indexTwo)

        return 0
    }

    companion object {

        private fun parseConfigurationList(bytes: ByteArray): Promise<List<LevelConfiguration>> {
            val decoder = JSONTransformer<LevelConfiguration>(::LevelConfiguration)
            return decoder.mapArray(bytes)
        }

        private fun parseConfiguration(bytes: ByteArray): Promise<List<LevelConfiguration>> {
            val transformer = JSONTransformer<LevelConfiguration>(::LevelConfiguration)
            return transformer.mapArray(bytes)
        }

        private fun firstConfigurationOrNotFound(configurations: List<LevelConfiguration>): Promise<LevelConfiguration> {
            // An empty list becomes a rejected promise with notFound instead of a null value.
            return configurations.firstOrNull()?.let { Promise(it) } ?: Promise(AnemoneException.notFound)
        }

        private fun parseUpgradeStatus(json: JSONObject): LevelUpgradeStatus {
            return LevelUpgradeStatus(json)
        }

        private fun parseLevels(bytes: ByteArray): Promise<List<Level>> {
            val decoder = JSONTransformer<Level>(::Level)
            return decoder.mapArray(bytes)
        }

        private fun parseLevelConfiguration(json: JSONObject): LevelConfiguration {
            return LevelConfiguration(json)
        }

        private fun parseUserLevels(bytes: ByteArray): Promise<List<Level>>  {
            val decoder = JSONTransformer<Level>(::Level)
            return decoder.mapArray(bytes)
        }

        /**
         * Uses the same rule as compareConfigurationsBySport, but with a precomputed sport order.
         * Levels whose sport is not in the order compare as equal to everything.
         */
        private fun compareLevelsBySport(sortedSportIds: List<SportId>, level1: Level, level2: Level): Int {
            val indexOne = sortedSportIds.indexOfOrNull(level1.sportId)
            val indexTwo = sortedSportIds.indexOfOrNull(level2.sportId)
            if (indexOne != null && indexTwo != null) {
                return indexOne.compareTo(indexTwo)
            }
            return 0
        }
    }
}
