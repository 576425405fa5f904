/*
 * Orders LevelConfiguration items by delegating to the held LevelService, so the sort rule lives
 * there.
 */
package com.dalsatia.service

import com.dalsatia.model.level.LevelConfiguration

internal class ConfigurationSort(
    private val service: LevelService
): (List<LevelConfiguration>) -> List<LevelConfiguration> {

    override fun invoke(items: List<LevelConfiguration>): List<LevelConfiguration> {
        return service.sortLevelConfigurations(items)
    }

}
