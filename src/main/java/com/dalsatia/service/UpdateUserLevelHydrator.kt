package com.dalsatia.service

import com.dalsatia.model.level.Level

/**
 * Used by update user level request
 */
internal class UpdateUserLevelHydrator(private val service: LevelService) :
        (Level) -> Level by ({
    /**
     * Adds no logic; the result is whatever the service returns.
     */
    service.hydratedLevel(it)
})
