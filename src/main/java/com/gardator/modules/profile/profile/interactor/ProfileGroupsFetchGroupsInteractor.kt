/*
 * Fetches a user's groups for a sport from the groups service and keeps the latest list together
 * with the sport it was requested for. Each call first drops the kept list if the sport changed,
 * then replaces it once the request succeeds.
 */
package com.gardator.modules.profile.profile.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.service.IGroupsService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise

/**
 * A null limit sends no pagination options; otherwise it sets the page size.
 */
class ProfileGroupsFetchGroupsInteractor(
    private val userId: Id,
    private val groupsService: IGroupsService,
    private val limit: Int? = null,
) : IProfileGroupsFetchGroupsInteractor {

    override var loadedGroups: List<Group>? = null
    override var loadedSportId: SportId? = null

    override fun fetchGroups(sportId: SportId): Promise<List<Group>> {
        // Cached groups are only kept while the sport stays the same
        loadedGroups = if (sportId == loadedSportId) loadedGroups else null
        // Recorded before the request starts, so the next call compares against this sport even if
        // this request has not finished.
        loadedSportId = sportId

        // On success the fulfilled list overwrites loadedGroups, so readers of the property see
        // the newest result.
        return groupsService.fetchGroups(
            userId = userId,
            sportId = sportId,
            pagination = limit?.let { PaginationOptions().withSize(it) },
        )
            .onFulfilled { groups ->
                loadedGroups = groups
            }
            .thenReturn(loadedGroups ?: listOf())
    }
}
