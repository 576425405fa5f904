/*
 * Represents one section of the public match list: an optional date and time choices together with
 * the paginator that owns its items. items, isLoading and hasNextPage read through to the
 * paginator. lastLoadedOptions marks the section as loaded, and reset clears it together with the
 * paginator.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.foundation.model.Time
import com.gardator.foundation.pagination.Paginator
import java.util.Date

class MatchPublicListInteractorSection(
    val date: Date? = null,
    val filteredTime: Time? = null,
    val availableTimes: List<Time> = listOf(),
    val otherTimes: List<Time> = listOf(),
    val paginator: Paginator<MatchPublicListInteractorItem>
) {

    var lastLoadedOptions: MatchFetchOptions? = null

    val items: List<MatchPublicListInteractorItem> get() = paginator.items

    val isLoading: Boolean get() = paginator.isLoading

    val hasNextPage: Boolean get() = paginator.canLoadMore

    val isLoaded: Boolean get() = lastLoadedOptions != null

    /**
     * Clears both, so afterwards isLoaded is false and no items remain until the section is loaded
     * again.
     */
    fun reset() {
        paginator.reset()
        lastLoadedOptions = null
    }
}
