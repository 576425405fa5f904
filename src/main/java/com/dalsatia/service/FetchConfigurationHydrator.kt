/*
 * Adapts LevelService.hydrateSport into a function over a list of LevelConfiguration, returning
 * whatever list the service gives back.
 */
package com.dalsatia.service

import com.dalsatia.model.level.LevelConfiguration

internal class FetchConfigurationHydrator(val receiver: LevelService) : (List<LevelConfiguration>) -> List<LevelConfiguration> {

    override fun invoke(configurations: List<LevelConfiguration>): List<LevelConfiguration> {
        return receiver.hydrateSport(configurations)
    }
}
