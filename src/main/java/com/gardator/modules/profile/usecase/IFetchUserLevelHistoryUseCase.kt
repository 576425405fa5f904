/*
 * Contract for fetching a user's level history in one sport, with the page size taken from a
 * progress-level filter option and an asynchronous success-or-empty result.
 */
package com.gardator.modules.profile.usecase

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption

interface IFetchUserLevelHistoryUseCase {
    fun fetchUserLevelHistory(
        userId: Id,
        sportId: SportId,
        levelResultOption: ProgressLevelResultFilterOption
    ): Promise<FetchUserLevelHistoryUseCaseResult>
}
