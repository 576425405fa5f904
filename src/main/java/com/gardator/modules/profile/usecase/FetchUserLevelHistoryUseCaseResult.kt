/*
 * Two outcomes of a level-history fetch: one Level, or none found.
 */
package com.gardator.modules.profile.usecase

import com.dalsatia.model.level.Level

sealed interface FetchUserLevelHistoryUseCaseResult {
    data class success(val level: Level): FetchUserLevelHistoryUseCaseResult
    object empty: FetchUserLevelHistoryUseCaseResult
}
