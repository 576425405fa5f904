/*
 * Fetches one user's level history for a sport from the level service, with the page size set by
 * the filter option's limit, and reduces the returned list to a single result.
 */
package com.gardator.modules.profile.usecase

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.service.ILevelService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption

class FetchUserLevelHistoryUseCase(private val levelService: ILevelService) :
    IFetchUserLevelHistoryUseCase {

    /**
     * Only the first level is kept: a page of five levels yields success holding the first, and an
     * empty page yields empty.
     */
    private fun toHistoryResult(levelList: List<Level>): FetchUserLevelHistoryUseCaseResult {
        return levelList.getOrNull(0)?.let { level ->
            FetchUserLevelHistoryUseCaseResult.success(level)
        } ?: run {
            FetchUserLevelHistoryUseCaseResult.empty
        }
    }

    override fun fetchUserLevelHistory(
        userId: Id,
        sportId: SportId,
        levelResultOption: ProgressLevelResultFilterOption
    ): Promise<FetchUserLevelHistoryUseCaseResult> {
        return levelService.fetchLevels(
            sportId,
            listOf(userId),
            PaginationOptions().withSize(levelResultOption.limit)
        ).map { toHistoryResult(it) }
    }

}
