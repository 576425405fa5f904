/*
 * Holds the current Configuration, restored from a cached file when constructed and refreshed from
 * the server by loadConfiguration. A download writes the raw reply to that file, parses it, stores
 * the result and notifies listeners, while the restore in init only stores it. defaultSport
 * prefers a sport id saved in key-value storage and otherwise takes the first configured sport.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.config.Configuration
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage

class ConfigurationService(
    private val httpClient: IHttpClient,
    private val fileStorage: IFileStorage,
    private val defaultStorage: IKeyValueStorage
) : IConfigurationService {
    override var configuration: Configuration? = null
        private set
    private val listeners = ArrayList<(Configuration) -> Unit>()

    /**
     * Null while no configuration is loaded; a stored id that matches no sport also falls back to
     * the first.
     */
    override val defaultSport: Sport?
        get() {
        val default = defaultStorage.getString("defaultSportId")

        if (default != null) {
            val sport = configuration?.configurationForSport(SportId(default))
            if (sport != null) return sport
        }

        return configuration?.sports?.firstOrNull()
    }

    /**
     * Restores the last downloaded configuration so configuration answers before
     * loadConfiguration completes. A missing, empty or unparseable file leaves it null, and
     * listeners are not notified.
     */
    init {
        // Load configuration from disk
        val configurationData = fileStorage.readData(configurationFileName)
        if (configurationData != null) {
            val transformer = JSONTransformer { json: JSONObject -> Configuration(json) }
            var configuration: Configuration? = null
            if (configurationData.isNotEmpty()) {
                try {
                    // Bad JSON or a missing key path reach the outer catch, and constructor errors
                    // reach the inner one; either way only a warning is logged.
                    val json = JSONObject(org.json.JSONObject(String(configurationData)))
                    val keyPath = transformer.jsonKey
                    // With a jsonKey set, the configuration is read from under that key instead of
                    // the root.
                    val root = if (keyPath != null) json.getJSONObject(keyPath) else json
                    try {
                        configuration = transformer.initObject(root)
                    } catch (e: Exception) {
                        Log.warning(
                            "JSONTransformer",
                            "Can not instantiate object of type ${Configuration::class.simpleName} because ${e.cause}"
                        )
                    }
                } catch (e: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not transform object of type ${Configuration::class.simpleName} because $e"
                    )
                }
            }
            if (configuration != null) {
                setConfiguration(configuration)
            }
        }
    }

    override fun loadConfiguration(): Promise<Configuration> {
        val transformer = JSONTransformer(::Configuration)

        return httpClient
            .get("/v2/configuration", null)
            .onFulfilled { data -> fileStorage.write(data, configurationFileName) }
            .flatMap(transformer::mapObject)
            .map { configuration -> saveConfiguration(configuration) }
    }

    /**
     * Stores without notifying listeners; saveConfiguration adds that.
     */
    fun setConfiguration(value: Configuration) {
        configuration = value
    }

    /**
     * Returns its argument so it can serve as the map step's result.
     */
    private fun saveConfiguration(configuration: Configuration): Configuration {
        setConfiguration(configuration)

        listeners.forEach { listener ->
            listener.invoke(configuration)
        }

        return configuration
    }

    companion object {
        /**
         * Shared by init's read and loadConfiguration's write.
         */
        private const val configurationFileName = "configuration.data"
    }
}
