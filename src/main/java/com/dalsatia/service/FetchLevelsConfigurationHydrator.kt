/*
 * Adapts LevelService.hydrateLevelConfiguration into a function over a list of Levels, returning
 * the service's result.
 */
package com.dalsatia.service

import com.dalsatia.model.level.Level

internal class FetchLevelsConfigurationHydrator(val receiver: LevelService) : (List<Level>) -> List<Level> {

    override fun invoke(levels: List<Level>): List<Level> {
        return receiver.hydrateLevelConfiguration(levels)
    }
}
