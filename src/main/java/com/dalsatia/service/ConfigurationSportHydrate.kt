/*
 * Hands LevelConfiguration items to the held LevelService's hydrateSport and returns the list it
 * gives back.
 */
package com.dalsatia.service

import com.dalsatia.model.level.LevelConfiguration

internal class ConfigurationSportHydrate(
    private val service: LevelService
): (List<LevelConfiguration>) -> List<LevelConfiguration> {

    override fun invoke(items: List<LevelConfiguration>): List<LevelConfiguration> {
        return service.hydrateSport(items)
    }

}
