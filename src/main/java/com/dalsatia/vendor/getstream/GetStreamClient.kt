package com.dalsatia.vendor.getstream

import androidx.lifecycle.LiveData

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.exception.SocialException
import com.dalsatia.general.extension.socialToken

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialReactionType
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.Constants

import io.getstream.cloud.CloudClient
import io.getstream.core.LookupKind
import io.getstream.core.Region
import io.getstream.core.http.OKHTTPClientAdapter
import io.getstream.core.models.EnrichedActivity
import io.getstream.core.models.NotificationGroup
import io.getstream.core.models.Reaction
import io.getstream.core.options.ActivityMarker
import io.getstream.core.options.EnrichmentFlags
import io.getstream.core.options.Filter
import io.getstream.core.options.Limit
import java.net.URL
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Thin wrapper around the Stream Cloud client providing typed operations for social feeds.
 *
 * Handles authentication token acquisition, feed operations (fetch, mark read/seen, remove),
 * and notification management.
 */
class GetStreamClient(
    private val httpClient: IHttpClient,
    private val getStreamApiKey: String,
    private val keychain: IKeyValueStorage,
    private val userIdObservable: LiveData<Id?>
) {

    /**
     * Helpers take the cloud client as a parameter, so each one works with whichever instance
     * getCloudClient resolved for that call.
     */
    companion object {
        private fun removeActivityByForeignId(
            userId: String,
            foreignId: String,
            cloudClient: CloudClient
        ): Promise<Unit> {
            // The notifications feed is addressed by the fixed feed name "notifications" plus the
            // user id, just as in the other notification helpers.
            return cloudClient.notificationFeed("notifications", userId)
                .removeActivityByForeignID(foreignId)
                .toPromise()
                .map { onRemoveNotificationComplete(it) }
        }

        private fun onRemoveNotificationComplete(v: Void?) {
            /* Void result, no mapping needed. */
        }

        private fun filterCommentReactions(
            activityId: String,
            filter: Filter,
            limit: Limit,
            cloudClient: CloudClient
        ): Promise<List<Reaction>> {
            return cloudClient.reactions().filter(
                LookupKind.ACTIVITY,
                activityId,
                filter,
                limit,
                SocialReactionType.comment.rawValue,
                true
            ).toPromise()
        }

        private fun getFlatFeedActivities(
            feedName: String,
            userId: String,
            limit: Limit,
            filter: Filter,
            cloudClient: CloudClient
        ): Promise<List<EnrichedActivity>> {
            // Enrichment adds reaction counts and the current user's own reactions to every
            // activity returned.
            return cloudClient
                .flatFeed(feedName, userId)
                .getEnrichedActivities(
                    limit,
                    filter,
                    EnrichmentFlags().withReactionCounts().withOwnReactions()
                )
                .toPromise()
        }

        private fun filterLikeReactions(
            reactionId: String?,
            activityId: String?,
            filter: Filter,
            limit: Limit,
            cloudClient: CloudClient
        ): Promise<List<Reaction>> = cloudClient
            .reactions()
            .filter(
                if (reactionId == null) {
                    // A reaction id takes precedence, so with both ids given this lists likes on
                    // the reaction, not on the activity.
                    LookupKind.ACTIVITY
                } else {
                    LookupKind.REACTION
                },
                reactionId ?: activityId,
                filter,
                limit,
                SocialReactionType.like.rawValue
            )
            .toPromise()

        private fun getNotificationFeed(
            userId: String,
            limit: Limit,
            filter: Filter,
            cloudClient: CloudClient
        ): Promise<List<NotificationGroup<EnrichedActivity>>> {

            return cloudClient
                .notificationFeed("notifications", userId)
                .getEnrichedActivities(limit, filter)
                .toPromise()
                .map { it.results }
        }

        /**
         * The token is persisted before it is returned, so later calls read it from storage
         * instead of requesting it again.
         */
        private fun parseAndStoreToken(client: GetStreamClient, data: ByteArray): String {
            val token = JSONObject(data).getString("token")
            client.saveSocialToken(token)
            return token
        }

        private fun findActivity(activityId: String, results: List<EnrichedActivity>): EnrichedActivity {
            // The lookup can return a different, later activity when the requested id does not
            // exist, so only an exact id match is accepted.
            return results.firstOrNull { it.id == activityId } ?: throw SocialException.postNotFound
        }

        private fun onUserIdChanged(client: GetStreamClient, id: Id?) {
            // Only a null id clears the session; a change from one non-null id to another keeps
            // the stored token and the cached client.
            if (id == null) {
                client.clearSession()
            }
        }

        private fun removeActivities(
            userId: String,
            activityIds: List<String>,
            cloudClient: CloudClient
        ): Promise<Unit> {

            // One feed object serves every removal, and all removals are issued together rather
            // than one after another.
            val feed = cloudClient.notificationFeed("notifications", userId)
            return activityIds
                .map { activityId ->
                    feed.removeActivityByID(activityId)
                        .toPromise()
                }
                .whenAll()
                .map { onRemoveActivitiesComplete(it) }
        }

        private fun onRemoveActivitiesComplete(list: List<Void?>) {
            /* Void results, no mapping needed. */
        }

        private fun fetchMarkedNotifications(
            userId: String,
            activitiesIds: List<String>,
            activityMarker: ActivityMarker,
            cloudClient: CloudClient
        ): Promise<Unit> {

            // The page size equals the number of ids being marked, for example three ids fetch
            // three activities.
            val limit = Limit(activitiesIds.size)
            return cloudClient
                .notificationFeed("notifications", userId)
                .getEnrichedActivities(limit, activityMarker)
                .toPromise()
                .map { onMarkNotificationsComplete(it.results) }
        }

        private fun onMarkNotificationsComplete(list: List<NotificationGroup<EnrichedActivity>>) {
            /* Results are discarded; fetching with the marker applies it. */
        }

        private fun buildCloudClient(
            client: GetStreamClient,
            socialToken: String,
            userId: Id,
            fulfill: (CloudClient) -> Unit,
            reject: (Exception) -> Unit
        ) {
            // The API key, token and user id are bound into the client when it is built. The
            // region is fixed unless the setting gardator.streamUrl names another server.
            val streamUrl = Constants.streamUrl
            // The SDK closes a response body right after completing its future, so a reader it
            // attaches after a quick answer found it closed; the body is read into memory first.
            val http = okhttp3.OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).addInterceptor { chain ->
                chain.proceed(chain.request()).let { it.newBuilder().body(it.body?.run { bytes().toResponseBody(contentType()) }).build() }
            }.build()
            val builder = CloudClient.builder(client.getStreamApiKey, socialToken, userId.value).httpClient(OKHTTPClientAdapter(http))
            val cloudClient = if (streamUrl.isEmpty()) {
                builder.region(Region.DUBLIN).build()
            } else {
                URL(streamUrl).let { builder.scheme(it.protocol).host(it.host).port(it.port).build() }
            }
            // The client is cached on the instance before fulfilling, so later calls reuse it
            // until clearSession drops it.
            client.cloudClient = cloudClient
            fulfill(cloudClient)
        }
    }

    private var cloudClient: CloudClient? = null
    private val disposal = Disposal()

    init {
        // The subscription is held by the disposal for as long as this instance keeps it.
        userIdObservable.observe { id ->
            onUserIdChanged(this, id)
        }.addTo(disposal)
    }

    /**
     * Fetch raw comment reactions for an activity.
     *
     * @param activityId the activity id
     * @param filter     GetStream filter
     * @param limit      pagination limit
     * @return promise resolving to a list of comment reactions
     */
    fun fetchComments(
        activityId: String,
        filter: Filter,
        limit: Limit
    ): Promise<List<Reaction>> {
        return getCloudClient()
            .flatMap { client ->
                filterCommentReactions(activityId, filter, limit, client)
            }
            .fail(::handleGetStreamError)
    }

    /**
     * Fetch raw activities from a flat feed.
     *
     * @param userId   the owner of the feed
     * @param feedName GetStream feed name
     * @param filter   GetStream filter (e.g. idGreaterThanEqual)
     * @param limit    pagination limit
     * @return promise resolving to a list of enriched activities
     */
    fun fetchFeed(
        userId: String,
        feedName: String,
        filter: Filter,
        limit: Limit
    ): Promise<List<EnrichedActivity>> {
        return getCloudClient().flatMap { cloudClient ->
            getFlatFeedActivities(
                feedName = feedName,
                userId = userId,
                limit = limit,
                filter = filter,
                cloudClient = cloudClient
            )
        }.fail(::handleGetStreamError)
    }

    /**
     * Fetch raw like reactions for a reaction or activity.
     *
     * @param reactionId optional parent reaction id
     * @param activityId optional parent activity id
     * @param filter     GetStream filter
     * @param limit      pagination limit
     * @return promise resolving to a list of like reactions
     */
    fun fetchLikes(
        reactionId: String?,
        activityId: String?,
        filter: Filter,
        limit: Limit
    ): Promise<List<Reaction>> {
        return getCloudClient().flatMap { cloudClient ->
            filterLikeReactions(
                reactionId = reactionId,
                activityId = activityId,
                filter = filter,
                limit = limit,
                cloudClient = cloudClient
            )
        }.fail(::handleGetStreamError)
    }

    /**
     * Fetch raw notification groups from the notifications feed.
     *
     * @param userId the owner of the notification feed
     * @param filter GetStream filter
     * @param limit  pagination limit
     * @return promise resolving to a list of notification groups
     */
    fun fetchNotifications(
        userId: String,
        filter: Filter,
        limit: Limit
    ): Promise<List<NotificationGroup<EnrichedActivity>>> {
        return getCloudClient().flatMap { cloudClient ->
            getNotificationFeed(userId, limit, filter, cloudClient)
        }.fail(::handleGetStreamError)
    }

    fun fetchActivity(
        userId: String,
        feedName: String,
        activityId: String
    ): Promise<EnrichedActivity> {
        // With a filter that ends at the requested id and a limit of one, the newest-first feed
        // returns at most the newest activity at or before that id.
        return fetchFeed(
            userId = userId,
            feedName = feedName,
            filter = Filter().idLessThanEqual(activityId),
            limit = Limit(1)
        ).map { list -> findActivity(activityId, list) }
    }

    /**
     * Remove a single notification by its foreign id.
     *
     * @param userId    the owner of the notification feed
     * @param foreignId the foreign id used to identify the notification
     * @return promise completing on success
     */
    fun removeNotification(userId: String, foreignId: String): Promise<Unit> {
        return getCloudClient()
            .flatMap { cloudClient -> removeActivityByForeignId(userId, foreignId, cloudClient) }
            .fail(::handleGetStreamError)
    }

    /**
     * Remove multiple notifications by their activity ids.
     *
     * @param userId      the owner of the notification feed
     * @param activityIds the activity ids to remove
     * @return promise completing on success
     */
    fun removeNotification(userId: String, activityIds: List<String>): Promise<Unit> {
        return getCloudClient()
            .flatMap { cloudClient ->
                removeActivities(
                    userId = userId,
                    activityIds = activityIds,
                    cloudClient = cloudClient
                )
            }
            .fail(::handleGetStreamError)
    }

    /**
     * Mark notifications as read.
     *
     * @param userId          the owner of the notification feed
     * @param notificationIds the activity ids to mark as read
     * @return promise completing on success
     */
    fun markNotificationsRead(userId: String, notificationIds: List<String>): Promise<Unit> {
        val marker = ActivityMarker().read(notificationIds)
        return markNotifications(userId, notificationIds, marker)
    }

    /**
     * Mark notifications as seen.
     *
     * @param userId          the owner of the notification feed
     * @param notificationIds the activity ids to mark as seen
     * @return promise completing on success
     */
    fun markNotificationsSeen(userId: String, notificationIds: List<String>): Promise<Unit> {
        val marker = ActivityMarker().seen(notificationIds)
        return markNotifications(userId, notificationIds, marker)
    }

    private fun getCloudClient(): Promise<CloudClient> {
        // Without a current user the call is rejected with denied before any token request or
        // network call.
        val userId = getCurrentUserId() ?: return Promise(AnemoneException.denied)

        return obtainSocialToken()
            .flatMap { token -> getCloudClientWithToken(userId = userId, token = token) }
    }

    private fun getCloudClientWithToken(userId: Id, token: String): Promise<CloudClient> {
        return connectCloudClient(userId, token)
    }

    private fun connectCloudClient(userId: Id, socialToken: String): Promise<CloudClient> {
        // A cached client is reused without checking it against the given user id or token; those
        // are used only when a new client is built.
        val cloudClient = cloudClient
        return if (cloudClient == null) {
            return Promise { fulfill, reject ->
                buildCloudClient(
                    client = this,
                    socialToken = socialToken,
                    userId = userId,
                    fulfill = fulfill,
                    reject = reject
                )
            }
        } else {
            Promise(cloudClient)
        }
    }

    private fun getCurrentUserId(): Id? {
        return userIdObservable.value
    }

    private fun obtainSocialToken(): Promise<String> {
        val cachedToken = readStoredToken()
        // A stored token is preferred; the users/me request is made only when none is stored.
        return cachedToken?.let { Promise(it) } ?: httpClient
            .get("/v1/social/users/me", null)
            .map { data ->
                parseAndStoreToken(client = this, data = data)
            }
    }

    private fun readStoredToken(): String? {
        return keychain.socialToken
    }

    private fun markNotifications(
        userId: String,
        activitiesIds: List<String>,
        activityMarker: ActivityMarker
    ): Promise<Unit> {

        // An empty id list completes at once, without fetching a token or calling the feed, which
        // would otherwise be asked for zero activities.
        if (activitiesIds.isEmpty()) {
            return Promise(Unit)
        }

        return getCloudClient()
            .flatMap { cloudClient ->
                fetchMarkedNotifications(
                    userId = userId,
                    activitiesIds = activitiesIds,
                    activityMarker = activityMarker,
                    cloudClient = cloudClient
                )
            }.fail(::handleGetStreamError)
    }

    private fun clearSession() {
        // The token and the client are cleared together, so the next call requests a fresh token
        // and builds a new client.
        saveSocialToken(null)
        cloudClient = null
    }

    private fun saveSocialToken(newValue: String?) {
        keychain.socialToken = newValue
    }

    private fun handleGetStreamError(error: Throwable) {
        // Failures reach this point wrapped by toPromise, so the Stream exception is looked up
        // along the cause chain; other errors leave the session untouched.
        val streamError = error.findStreamApiException() ?: return
        // && binds tighter than ||, so this matches any of three status/error-code pairs: 401 with
        // 2, 401 with 3, or 403 with 17.
        val shouldClearSession = streamError.statusCode == 401
                && streamError.errorCode == 2
                || streamError.statusCode == 401
                && streamError.errorCode == 3
                || streamError.statusCode == 403
                && streamError.errorCode == 17
        if (shouldClearSession) {
            clearSession()
        }
    }
}
