package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.NotificationAvailability
import com.dalsatia.model.config.NotificationTournamentSetting
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.NotificationSummary
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.request.NotificationsPaginationOptions
import com.dalsatia.vendor.getstream.GetStreamClient
import com.dalsatia.vendor.getstream.toSocialNotification
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import io.getstream.core.options.Filter
import io.getstream.core.options.Limit
import io.getstream.core.utils.DefaultOptions
import java.util.Date
import java.util.Locale

class NotificationService(
    private val deviceId: String,
    private val appName: String,
    private val httpClient: IHttpClient,
    private val getStreamClient: GetStreamClient,
    private val userIdObservable: LiveData<Id?>,
) : INotificationService {

    private var cachedSummary: NotificationSummary? = null
    private var seenInProgress = false

    override fun fetchByToken(notificationToken: String): Promise<Unit> =
        httpClient.post(
            path = "/v1/notifications/tokens",
            params = mapOf(
                "fir_token" to notificationToken,
                "platform" to "android",
                "device_id" to deviceId,
                "application" to appName,
                "language" to (Locale.getDefault().language ?: "es")
            )
        ).map { }

    override fun fetchNotification(notificationId: Id): Promise<Unit> =
        httpClient.delete(path = "/v1/notifications/settings/$notificationId", params = null).map { }

    override fun deleteNotification(id: Id): Promise<Unit> =
        httpClient.delete(path = "/v1/notifications/settings/$id", params = null).map { }

    override fun deleteNotifications(ids: List<Id>): Promise<Unit> {
        // Without a current user the call fails as denied before touching the flag or the network.
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)
        // While this is true, countUnread reports false without a request, so a badge does not
        // flash back on before the server has reset the count.
        seenInProgress = true
        // Both requests run together; the flag clears only after both settle.
        return whenAll(
            getStreamClient.markNotificationsSeen(userId.value, ids.map { it.value }),
            fetchNotificationSummary()
                .flatMap { summary ->
                    if (summary.unseenNotifications > 0) {
                        // The server count is reset only when it is above zero, and the returned
                        // summary replaces the cache so later fallbacks show zero unseen.
                        httpClient.put(
                            "/v1/notifications_summary/${summary.id}",
                            mapOf("unseen_notifications" to 0)
                        ).flatMap { JSONTransformer(::NotificationSummary).mapObject(it) }
                            .onFulfilled { cachedSummary = it }
                    } else {
                        Promise(summary)
                    }
                }
        ).map {
        }.always {
            // Cleared on success and on failure alike, so a failed request cannot leave
            // countUnread stuck at false.
            seenInProgress = false
        }
    }

    override fun fetchAll(): Promise<List<SocialNotificationsSettings>> =
        httpClient.get(
            path = "/v1/notifications/settings",
            params = mutableMapOf(
                "user_id" to User.me,
                "type" to NotificationType.Social.rawValue
            )
        ).flatMap { bytes ->
            JSONTransformer { SocialNotificationsSettings(it) }.mapArray(bytes)
        }

    override fun markAsRead(ids: List<Id>): Promise<Unit> {
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)
        return getStreamClient.markNotificationsRead(userId.value, ids.map { it.value })
    }

    override fun fetchForTournament(tournament: Tournament): Promise<NotificationTournamentSetting> =
        httpClient.post(
            path = "/v1/notifications/settings",
            params = mapOf(
                "user_id" to User.me.description,
                "type" to NotificationType.Tournaments.rawValue,
                "tournament_id" to tournament.tournamentId.description
            )
        ).flatMap { bytes ->
            JSONTransformer { NotificationTournamentSetting(it) }.mapObject(bytes)
        }

    override fun fetchForDay(
        tenantId: TenantId?,
        userId: Id,
        dayAt: Date?
    ): Promise<List<NotificationAvailability>> =
        httpClient.get(
            path = "/v1/notifications/settings",
            params = mutableMapOf<String, Any?>(
                "user_id" to userId,
                "type" to NotificationType.Availability.rawValue
            ).also { result ->
                if (tenantId != null) result["tenant_id"] = tenantId
                // Optional filters are added only when present, so absent values are omitted from
                // the request rather than sent as null.
                if (dayAt != null) result["day_at"] = dayAt
            }
        ).flatMap { bytes ->
            JSONTransformer { NotificationAvailability(it) }.mapArray(bytes)
        }

    override fun fetchForTournamentId(tournamentId: TournamentId): Promise<List<NotificationTournamentSetting>> =
        httpClient.get(
            path = "/v1/notifications/settings",
            params = mapOf(
                "user_id" to User.me.description,
                "tournament_id" to tournamentId.description
            )
        ).flatMap { bytes ->
            JSONTransformer { NotificationTournamentSetting(it) }.mapArray(bytes)
        }

    override fun fetchForSportAndRanges(
        sportId: SportId,
        userId: Id,
        tenantId: TenantId,
        dateRanges: List<DateRange>
    ): Promise<Unit> =
        httpClient.post(
            path = "/v1/notifications/settings",
            params = mapOf(
                "user_id" to userId.value,
                "type" to NotificationType.Availability.rawValue,
                "tenant_id" to tenantId.value,
                "sport_id" to sportId.value,
                "date_ranges" to dateRanges.mapNotNullCatching(::toDateRangeParams)
            )
        ).map { }

    override fun countUnread(): Promise<Boolean?> {
        // A mark-as-seen call is pending, so the count is treated as already cleared.
        if (seenInProgress) return Promise(false)
        return fetchNotificationSummary()
            .map<Boolean?> { notificationSummary -> notificationSummary.unseenNotifications > 0 }
            .recover { throwable ->
                (throwable as? AnemoneException)?.let { possibleAnemoneError ->
                    if (possibleAnemoneError.isNotFoundError()) return@recover false
                }
                // Errors other than not-found give null, so callers can tell "unknown" apart from
                // "nothing unread".
                return@recover null
            }
    }

    override fun fetchPage(paginationOptions: NotificationsPaginationOptions): Promise<List<SocialNotification>> {
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)
        // Without a lastId this is the first page and the default filter applies; with one, only
        // notifications with ids below it are fetched, which pages towards older entries.
        val options = Filter().takeIf { paginationOptions.lastId != null }
            ?.idLessThan(paginationOptions.lastId?.description)
            ?: DefaultOptions.DEFAULT_FILTER
        // The requested size is narrowed to Int for Limit; without a size the library default is
        // used.
        val size = paginationOptions.size?.let { Limit(it.toInt()) } ?: DefaultOptions.DEFAULT_LIMIT
        return getStreamClient.fetchNotifications(userId.value, options, size)
            .map { results ->
                results.map { notificationGroup -> notificationGroup.toSocialNotification() }
            }
    }

    override fun updateSettings(setting: SocialNotificationsSettings): Promise<SocialNotificationsSettings> {
        val request = mutableMapOf<String, Any?>(
            "user_id" to User.me.description,
            "type" to NotificationType.Social.rawValue
        ).also {
            // Each boolean becomes "ALL" or "NONE"; no other levels are sent.
            it["follow_notifications_level"] =
                if (setting.followsNotificationsEnabled) "ALL" else "NONE"
            it["like_notifications_level"] =
                if (setting.likesNotificationsEnabled) "ALL" else "NONE"
            it["comment_notifications_level"] =
                if (setting.commentsNotificationsEnabled) "ALL" else "NONE"
            it["tag_notifications_level"] =
                if (setting.tagsNotificationsEnabled) "ALL" else "NONE"
            it["share_activity_notifications_level"] =
                if (setting.shareActivityNotificationsEnabled) "ALL" else "NONE"
            it["activity_notifications_level"] =
                if (setting.activityNotificationsEnabled) "ALL" else "NONE"
        }
        // A setting with no id has never been stored, so it is created with POST; an existing one
        // is replaced with PUT on its own path.
        val promise = if (setting.id == null) {
            httpClient.post(path = "/v1/notifications/settings", params = request)
        } else {
            httpClient.put(path = "/v1/notifications/settings/${setting.id}", params = request)
        }
        return promise.flatMap { bytes ->
            JSONTransformer { SocialNotificationsSettings(it) }.mapObject(bytes)
        }
    }

    override fun sendSocial(notification: SocialNotification): Promise<Unit> {
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)
        // When the main activity is missing, every grouped activity is removed; otherwise the
        // notification is removed by its main activity key.
        return if (notification.isMainActivityMissing) {
            getStreamClient.removeNotification(userId.value, notification.activityIds)
        } else {
            val activityId = notification.mainActivityKey
                ?: return Promise(AnemoneException.notMappable)
            getStreamClient.removeNotification(userId.value, activityId)
        }
    }

    override fun fetchForNotificationInRanges(
        notificationId: Id,
        dateRanges: List<DateRange>
    ): Promise<Unit> =
        httpClient.patch(
            path = "/v1/notifications/settings/$notificationId",
            params = mapOf(
                "date_ranges" to dateRanges.mapNotNullCatching(::toDateRangeQuery),
                "type" to NotificationType.Availability.rawValue
            )
        ).map { }

    private fun toDateRangeParams(dateRange: DateRange) = mapOf(
        "from" to dateRange.from,
        "to" to dateRange.to
    )

    private fun toDateRangeQuery(dateRange: DateRange): Map<String, Any?> {
        return mapOf(
            "from" to dateRange.from,
            "to" to dateRange.to
        )
    }

    /**
     * Loads the current user's summary and caches it; any failure falls back to a summary cached
     * earlier for the same user.
     */
    private fun fetchNotificationSummary(): Promise<NotificationSummary> {
        val userId = currentUserId() ?: return Promise(AnemoneException.denied)
        return httpClient.get(
            path = "/v1/notifications_summary",
            params = mapOf("user_id" to userId)
        )
            .flatMap { bytes -> JSONTransformer(::NotificationSummary).mapArray(bytes) }
            .map { summaries ->
                summaries.firstOrNull() ?: throw AnemoneException.notFound
            }
            .onFulfilled { summary ->
                cachedSummary = summary
            }
            .recover {
                // The fallback is used only when the cached summary belongs to the current user,
                // so another account's unread count is never served.
                cachedSummaryForUser()
            }
    }

    private fun cachedSummaryForUser(): NotificationSummary? {
        // The cached summary is only valid for the user it was fetched for.
        return if (cachedSummary?.userId == currentUserId()) {
            cachedSummary
        } else null
    }

    /**
     * Reads the LiveData value directly; it is null until a user id has been published.
     */
    private fun currentUserId(): Id? {
        return userIdObservable.getValue()
    }
}
