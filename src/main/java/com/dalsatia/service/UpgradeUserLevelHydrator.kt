package com.dalsatia.service

import com.dalsatia.model.level.Level

/**
 * Used by upgrade user level request
 */
internal class UpgradeUserLevelHydrator(private val service: LevelService) :
        (Level) -> Level by ({
    /**
     * Adds no logic; the service decides the returned level.
     */
    service.hydratedLevel(it)
})
