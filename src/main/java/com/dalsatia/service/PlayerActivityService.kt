/*
 * Wraps the player-activity HTTP endpoints under /v1/activities. Each method builds a path and an
 * optional parameter map, sends them through the injected IHttpClient, and chains the returned
 * Promise with flatMap into a JSONTransformer that turns the response into PlayerActivity values.
 * Single-activity calls go through mapObject, while the two list fetches go through mapArray. The
 * class keeps no state of its own besides the client.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityCancelationReason
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlayerActivityCreateRequest
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.dalsatia.service.request.PlayerActivityFetchOptions
import com.dalsatia.service.request.PlayerActivityPlayersEditOptionItem
import com.dalsatia.service.request.PlayerActivityPlayersEditOptions
import com.dalsatia.service.request.toParams
import com.dalsatia.service.request.toPlayersParams
import com.dalsatia.service.request.params
import com.dalsatia.service.request.withContactId
import com.dalsatia.service.request.withUserId
import com.gardator.foundation.promise.Promise

class PlayerActivityService(private val httpClient: IHttpClient) : IPlayerActivityService {
    /**
     * Deletes through the shared by_organizer endpoint rather than a per-player path. The contact
     * is identified only by the parameters built from an option item that carries just the contact
     * id.
     */
    override fun removeContactByOrganizer(activityId: PlayerActivityId, contactId: Id): Promise<PlayerActivity> {
        val options = PlayerActivityPlayersEditOptionItem().withContactId(contactId)

        // removePlayerByOrganizer hits this same path and method, differing only in which id the
        // option item holds, so a change to this request shape likely needs matching in both.
        return httpClient
            .delete("/v1/activities/${activityId}/players/by_organizer", options.toParams())
            .flatMap(JSONTransformer(::mapRemovedContactActivity)::mapObject)
    }

    /**
     * Puts the user id in the path and sends no parameters; joinActivity is the same request with
     * POST instead of DELETE.
     */
    override fun leaveActivity(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity> {
        return httpClient
            .delete("/v1/activities/${activityId}/players/${userId}", null)
            .flatMap(JSONTransformer(::mapLeftActivity)::mapObject)
    }

    /**
     * PATCH sends only what request.toMap() yields, so fields left out of that map are not part of
     * the edit.
     */
    override fun editActivity(
        activityId: PlayerActivityId,
        request: PlayerActivityEditRequest
    ): Promise<PlayerActivity> {
        return httpClient
            .patch("/v1/activities/${activityId}", request.toMap())
            .flatMap(JSONTransformer(::mapEditedActivity)::mapObject)
    }

    override fun fetchActivitiesForUser(
        userId: Id,
        options: PlayerActivityFetchOptions?,
        paginationOptions: PaginationOptions?
    ): Promise<List<PlayerActivity>> {
        // user_id is seeded first, so a "user_id" key coming from the fetch options or the
        // pagination map would overwrite it when putAll runs below.
        val params = mutableMapOf<String, Any?>(
            "user_id" to userId
        )

        options?.let {
            params.putAll(it.params())
        }

        // Pagination is merged last, so its keys win over any filter key of the same name; with
        // both arguments null only user_id is sent.
        paginationOptions?.let {
            params.putAll(it.toQueryMap())
        }

        return httpClient
            .get("/v1/activities/my_activities", params)
            .flatMap(JSONTransformer(::mapUserActivity)::mapArray)
    }

    /**
     * Joins with the user id in the path and a null body; the server response becomes the returned
     * activity.
     */
    override fun joinActivity(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity> {
        return httpClient
            .post("/v1/activities/${activityId}/players/${userId}", null)
            .flatMap(JSONTransformer(::mapJoinedActivity)::mapObject)
    }

    override fun removePlayerByOrganizer(activityId: PlayerActivityId, userId: Id): Promise<PlayerActivity> {
        val options = PlayerActivityPlayersEditOptionItem().withUserId(userId)

        return httpClient
            .delete("/v1/activities/${activityId}/players/by_organizer", options.toParams())
            .flatMap(JSONTransformer(::mapRemovedPlayerActivity)::mapObject)
    }

    /**
     * Unlike fetchActivitiesForUser, options are required here and no user filter is added.
     */
    override fun fetchActivities(
        options: PlayerActivityFetchOptions,
        paginationOptions: PaginationOptions?
    ): Promise<List<PlayerActivity>> {
        // toMutableMap makes a copy, so adding pagination keys does not alter the map returned by
        // params().
        val params = options.params().toMutableMap()

        paginationOptions?.let {
            params.putAll(it.toQueryMap())
        }

        return httpClient
            .get("/v1/activities", params)
            .flatMap(JSONTransformer(::mapFetchedActivity)::mapArray)
    }

    /**
     * Adds players with a POST on the by_organizer path used by the two removal calls, with the
     * body built by toPlayersParams from the multi-player options.
     */
    override fun addPlayersByOrganizer(
        activityId: PlayerActivityId,
        options: PlayerActivityPlayersEditOptions
    ): Promise<PlayerActivity> {
        return httpClient
            .post("/v1/activities/${activityId}/players/by_organizer", options.toPlayersParams())
            .flatMap(JSONTransformer(::mapAddedPlayersActivity)::mapObject)
    }

    /**
     * Sends a GET with no query parameters and maps the single object returned.
     */
    override fun fetchActivity(activityId: PlayerActivityId): Promise<PlayerActivity> {
        return httpClient
            .get("/v1/activities/${activityId}", null)
            .flatMap(JSONTransformer(::mapActivity)::mapObject)
    }

    /**
     * The reason goes out as its rawValue, not as the enum itself.
     */
    override fun cancelActivity(
        activityId: PlayerActivityId,
        cancelReason: PlayerActivityCancelationReason
    ): Promise<PlayerActivity> {
        // The cancelling user is read from User.me at call time rather than passed
        // in, so this always reports the signed-in user as the canceller.
        return httpClient
            .post(
                "/v1/activities/${activityId}/cancellation",
                mapOf(
                    "cancel_reason" to cancelReason.rawValue,
                    "cancel_user_id" to User.me
                )
            )
            .flatMap(JSONTransformer(::mapCancelledActivity)::mapObject)
    }

    /**
     * POSTs to the collection root with the body taken from request.toMap().
     */
    override fun createActivity(request: PlayerActivityCreateRequest): Promise<PlayerActivity> {
        return httpClient
            .post("/v1/activities", request.toMap())
            .flatMap(JSONTransformer(::mapCreatedActivity)::mapObject)
    }

    /**
     * Every mapper below does the same thing, PlayerActivity(it). Separate names give each
     * endpoint its own function reference, so parsing for one call can change without affecting
     * the others.
     */
    private fun mapFetchedActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapUserActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapJoinedActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapLeftActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapRemovedContactActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapRemovedPlayerActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapAddedPlayersActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapCancelledActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapCreatedActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
    private fun mapEditedActivity(it: JSONObject): PlayerActivity = PlayerActivity(it)
}
