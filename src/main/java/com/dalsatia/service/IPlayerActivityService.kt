/*
 * Manages player activities keyed by PlayerActivityId. Every mutating call resolves to a
 * PlayerActivity, so the caller gets the activity back after a create, edit, join, leave or
 * cancel. The same holds for organizer changes to players and contacts. Lists come from
 * fetchActivities or fetchActivitiesForUser, both with optional pagination.
 */
package com.dalsatia.service

import com.dalsatia.model.playerActivity.PlayerActivity

import com.dalsatia.model.generic.Id
import com.dalsatia.model.playerActivity.PlayerActivityCancelationReason
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlayerActivityCreateRequest
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.dalsatia.service.request.PlayerActivityFetchOptions
import com.dalsatia.service.request.PlayerActivityPlayersEditOptions
import com.gardator.foundation.promise.Promise

interface IPlayerActivityService {
    fun removeContactByOrganizer(activityId: PlayerActivityId, contactId: Id): Promise<PlayerActivity>
    fun joinActivity(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity>
    fun editActivity(activityId: PlayerActivityId, request: PlayerActivityEditRequest): Promise<PlayerActivity>
    /**
     * Unlike fetchActivities, this call accepts null for options as well as for paginationOptions.
     */
    fun fetchActivitiesForUser(userId: Id, options: PlayerActivityFetchOptions?, paginationOptions: PaginationOptions?): Promise<List<PlayerActivity>>
    fun leaveActivity(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity>
    fun removePlayerByOrganizer(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity>
    fun fetchActivities(options: PlayerActivityFetchOptions, paginationOptions: PaginationOptions?): Promise<List<PlayerActivity>>
    fun addPlayersByOrganizer(activityId: PlayerActivityId, options: PlayerActivityPlayersEditOptions): Promise<PlayerActivity>
    fun fetchActivity(activityId: PlayerActivityId): Promise<PlayerActivity>
    /**
     * Cancelling requires a PlayerActivityCancelationReason; this interface has no cancel call
     * without a reason.
     */
    fun cancelActivity(activityId: PlayerActivityId, cancelReason: PlayerActivityCancelationReason): Promise<PlayerActivity>
    fun createActivity(request: PlayerActivityCreateRequest): Promise<PlayerActivity>
}
