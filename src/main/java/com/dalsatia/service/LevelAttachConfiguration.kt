/*
 * Maps a single Level through the held LevelService's hydratedLevel and returns its result.
 */
package com.dalsatia.service

import com.dalsatia.model.level.Level

internal class LevelAttachConfiguration(
    private val service: LevelService
): (Level) -> Level {

    override fun invoke(item: Level): Level {
        return service.hydratedLevel(item)
    }

}
