/*
 * Outcomes of adding the current user: the updated match with a nullable level, a skip, or the
 * caught exception.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match

sealed class AddCurrentUserAsPlayerResult {
    data class success(
        val match: Match,
        val level: Level?,
    ) : AddCurrentUserAsPlayerResult()

    object skipped : AddCurrentUserAsPlayerResult()

    data class error(
        val error: Exception,
    ) : AddCurrentUserAsPlayerResult()
}
