/*
 * Declares loading of the Configuration, with the configuration and the default sport also
 * readable as nullable properties.
 */
package com.dalsatia.service

import com.dalsatia.model.config.Configuration
import com.dalsatia.model.config.Sport
import com.gardator.foundation.promise.Promise

interface IConfigurationService { val configuration: Configuration?; val defaultSport: Sport?; fun loadConfiguration(): Promise<Configuration> }
