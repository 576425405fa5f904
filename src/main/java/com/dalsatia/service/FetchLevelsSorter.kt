/*
 * Adapts LevelService.sortLevels into a function value and returns the list the service gives
 * back.
 */
package com.dalsatia.service

import com.dalsatia.model.level.Level

internal class FetchLevelsSorter(val receiver: LevelService) : (List<Level>) -> List<Level> {

    override fun invoke(levels: List<Level>): List<Level> {
        return receiver.sortLevels(levels)
    }
}
