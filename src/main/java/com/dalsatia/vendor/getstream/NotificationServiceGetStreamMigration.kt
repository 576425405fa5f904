/*
 * Wraps an INotificationService and forwards every call to it unchanged except the check for
 * unseen notifications, which it answers itself. The answer comes from one of three places: a
 * local flag, a one-item fetch, or the wrapped service. Which one is used depends on the flag and
 * on the isEnabled callback. The flag is raised by setNotificationSeen and cleared when that
 * call's promise settles.
 */
package com.dalsatia.vendor.getstream

import com.dalsatia.model.config.NotificationAvailability
import com.dalsatia.model.config.NotificationTournamentSetting
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.INotificationService
import com.dalsatia.service.request.NotificationsPaginationOptions
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.promise.Promise
import java.util.Date

/**
 * A proxy for INotificationService, migrating notifications service to Getstream.
 * Methods not involved in the migration are delegated to an injected notificationService.
 */
internal class NotificationServiceGetStreamMigration(
    private val notificationService: INotificationService,
    private val isEnabled: () -> Boolean,
) : INotificationService {

    /**
     * Holds true from the start of setNotificationSeen until the wrapped call's promise settles,
     * whether it succeeds or fails.
     */
    private var markingAsSeen: Boolean = false

    override fun hasUnseenNotifications(): Promise<Boolean> {
        // The flag is checked before isEnabled, so while a mark-as-seen request is in flight the
        // answer is false and no fetch is made.
        return if (markingAsSeen) {
            // No need to call getstream when locally we know we've just marked as seen.
            Promise(false)
        } else if (isEnabled()) {
            // This is true only when a first notification exists and its isSeen is exactly false:
            // an empty page gives false, and so does a null isSeen, because null == false is
            // false.
            fetchNotifications(NotificationsPaginationOptions().withSize(1)).thenMap { notifications ->
                notifications.firstOrNull()?.isSeen == false
            }
        } else {
            // With the callback returning false, the wrapped service decides on its own.
            notificationService.hasUnseenNotifications()
        }
    }

    override fun setNotificationSeen(ids: List<Id>): Promise<Unit> {
        // The flag is set before the request starts, so any hasUnseenNotifications call made while
        // it is pending gets false.
        markingAsSeen = true
        // always runs on success and on failure, so a rejected request does not leave the check
        // stuck at false.
        return notificationService.setNotificationSeen(ids).always { markingAsSeen = false }
    }

    /**
     * This and all later overrides pass their arguments straight to the wrapped service.
     */
    override fun addNotificationAvailabilitySettings(
        sportId: SportId,
        userId: Id,
        tenantId: TenantId,
        dateRanges: List<DateRange>,
    ) = notificationService.addNotificationAvailabilitySettings(sportId, userId, tenantId, dateRanges)

    override fun deleteNotificationAvailabilitySettings(notificationId: Id) = notificationService.deleteNotificationAvailabilitySettings(notificationId)

    override fun deleteTournamentSetting(id: Id) = notificationService.deleteTournamentSetting(id)

    /**
     * The enabled branch of hasUnseenNotifications calls this method, so the one-item fetch is
     * served by the wrapped service.
     */
    override fun fetchNotifications(paginationOptions: NotificationsPaginationOptions) = notificationService.fetchNotifications(paginationOptions)

    override fun fetchTournamentSettings(tournamentId: TournamentId) = notificationService.fetchTournamentSettings(tournamentId)

    override fun getNotificationAvailabilitySettings(
        tenantId: TenantId?,
        userId: Id,
        dayAt: Date?,
    ) = notificationService.getNotificationAvailabilitySettings(tenantId, userId, dayAt)

    override fun getSocialNotificationsSettings() = notificationService.getSocialNotificationsSettings()

    override fun registerNotificationToken(notificationToken: String) = notificationService.registerNotificationToken(notificationToken)

    override fun removeNotification(notification: SocialNotification) = notificationService.removeNotification(notification)

    override fun setNotificationRead(ids: List<Id>) = notificationService.setNotificationRead(ids)

    override fun setSocialNotificationSettings(setting: SocialNotificationsSettings) = notificationService.setSocialNotificationSettings(setting)

    override fun setTournamentSetting(tournament: Tournament) = notificationService.setTournamentSetting(tournament)

    override fun updateNotificationAvailabilitySettings(notificationId: Id, dateRanges: List<DateRange>) =
        notificationService.updateNotificationAvailabilitySettings(notificationId, dateRanges)
}
