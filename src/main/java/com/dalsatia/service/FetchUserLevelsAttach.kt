/*
 * Passes Level items to the held LevelService's hydrateLevelConfiguration and returns its result
 * as is.
 */
package com.dalsatia.service

import com.dalsatia.model.level.Level

internal class FetchUserLevelsAttach(
    private val service: LevelService
): (List<Level>) -> List<Level> {

    override fun invoke(items: List<Level>): List<Level> {
        return service.hydrateLevelConfiguration(items)
    }

}
