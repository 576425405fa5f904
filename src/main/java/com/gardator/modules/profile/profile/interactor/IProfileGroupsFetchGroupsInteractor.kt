/*
 * Contract for fetching a sport's groups asynchronously while also exposing the last loaded groups
 * and their sport.
 */
package com.gardator.modules.profile.profile.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.Group
import com.gardator.foundation.promise.Promise

interface IProfileGroupsFetchGroupsInteractor {

    fun fetchGroups(sportId: SportId): Promise<List<Group>>
    val loadedGroups: List<Group>?
    val loadedSportId: SportId?
}
