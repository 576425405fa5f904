/*
 * Adapts LevelService.hydratedLevel into a function value and returns whatever the service gives
 * back for the given level.
 */
package com.dalsatia.service

import com.dalsatia.model.level.Level

internal class AdjustInitialUserLevelHydrate(val receiver: LevelService) : (Level) -> Level {

    override fun invoke(level: Level): Level {
        return receiver.hydratedLevel(level)
    }
}
