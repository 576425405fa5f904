package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.model.playerActivity.PlayerActivityCancelationReason
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlayerActivityCreateRequest
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.dalsatia.service.request.PlayerActivityFetchOptions
import com.dalsatia.service.request.PlayerActivityPlayersEditOptions
import com.gardator.foundation.promise.Promise

/**
 * Activities are addressed by PlayerActivityId, while players and contacts use the generic Id.
 */
interface IPlayerActivityService {
    fun addContact(activityId: PlayerActivityId, contactId: Id): Promise
    fun joinActivity(activityId: PlayerActivityId, userId: Id): Promise
    fun editActivity(activityId: PlayerActivityId, request: PlayerActivityEditRequest): Promise
    /**
     * Both listing calls take fetch options and pagination together, and neither has a default.
     */
    fun fetchUserActivities(userId: Id, options: PlayerActivityFetchOptions, paginationOptions: PaginationOptions): Promise
    fun leaveActivity(activityId: PlayerActivityId, userId: Id): Promise
    fun removePlayer(activityId: PlayerActivityId, userId: Id): Promise
    fun fetchActivities(options: PlayerActivityFetchOptions, paginationOptions: PaginationOptions): Promise
    fun editPlayers(activityId: PlayerActivityId, options: PlayerActivityPlayersEditOptions): Promise
    fun fetchActivity(activityId: PlayerActivityId): Promise
    /**
     * Cancelling always needs a reason; no overload here cancels without one.
     */
    fun cancelActivity(activityId: PlayerActivityId, cancelReason: PlayerActivityCancelationReason): Promise
    fun createActivity(request: PlayerActivityCreateRequest): Promise
}
