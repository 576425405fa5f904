/*
 * Wraps another notification service so that fetching notifications, checking for unseen ones and
 * marking them read or seen also send an app event, while every other call passes straight
 * through. Each method forwards its arguments unchanged to the wrapped service and returns that
 * service's promise as is, so callers get the same results and failures. Where an event is sent,
 * it goes out before the forwarded call, so it records that a request was made, not how it ended.
 */
package com.gardator.general.services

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
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager

import java.util.Date

/**
 * Implements the interface it wraps, so it can replace an INotificationService anywhere one is
 * expected without callers changing.
 */
class TrackingNotificationService(
    private val appEventManager: IAppEventManager,
    private val notificationService: INotificationService
) : INotificationService  {

    override fun addNotificationAvailabilitySettings(
        sportId: SportId,
        userId: Id,
        tenantId: TenantId,
        dateRanges: List<DateRange>
    ): Promise<Unit> {
        return notificationService.addNotificationAvailabilitySettings(
            sportId,
            userId,
            tenantId,
            dateRanges
        )
    }

    override fun deleteNotificationAvailabilitySettings(notificationId: Id): Promise<Unit> {
        return notificationService.deleteNotificationAvailabilitySettings(notificationId)
    }

    override fun deleteTournamentSetting(id: Id): Promise<Unit> {
        return notificationService.deleteTournamentSetting(id)
    }

    override fun fetchNotifications(paginationOptions: NotificationsPaginationOptions): Promise<List<SocialNotification>> {
        // Sent before the fetch, so an event is recorded even if the returned promise fails; it
        // carries the same pagination options the service receives.
        appEventManager.sendEvent(AppEvent.getNotifications(paginationOptions))
        return notificationService.fetchNotifications(paginationOptions)
    }

    override fun fetchTournamentSettings(tournamentId: TournamentId): Promise<List<NotificationTournamentSetting>> {
        return notificationService.fetchTournamentSettings(tournamentId)
    }

    /**
     * A null tenantId or dayAt is forwarded as null, so any default handling is left to the
     * wrapped service.
     */
    override fun getNotificationAvailabilitySettings(
        tenantId: TenantId?,
        userId: Id,
        dayAt: Date?
    ): Promise<List<NotificationAvailability>> {
        return notificationService.getNotificationAvailabilitySettings(tenantId, userId, dayAt)
    }

    override fun getSocialNotificationsSettings(): Promise<List<SocialNotificationsSettings>> {
        return notificationService.getSocialNotificationsSettings()
    }

    override fun hasUnseenNotifications(): Promise<Boolean> {
        // This event carries no arguments, so repeated checks produce identical events.
        appEventManager.sendEvent(AppEvent.hasUnseenNotifications)
        return notificationService.hasUnseenNotifications()
    }

    override fun registerNotificationToken(notificationToken: String): Promise<Unit> {
        return notificationService.registerNotificationToken(notificationToken)
    }

    override fun removeNotification(notification: SocialNotification): Promise<Unit> {
        return notificationService.removeNotification(notification)
    }

    override fun setNotificationRead(ids: List<Id>): Promise<Unit> {
        // The same ids list is passed to both the event and the service, so both see one set of
        // ids.
        appEventManager.sendEvent(AppEvent.setNotificationRead(ids))
        return notificationService.setNotificationRead(ids)
    }

    override fun setNotificationSeen(ids: List<Id>): Promise<Unit> {
        // Follows the same order as setNotificationRead: the event first, then the forwarded call
        // with the same list.
        appEventManager.sendEvent(AppEvent.setNotificationSeen(ids))
        return notificationService.setNotificationSeen(ids)
    }

    /**
     * Settings writes are forwarded without an event.
     */
    override fun setSocialNotificationSettings(setting: SocialNotificationsSettings): Promise<SocialNotificationsSettings> {
        return notificationService.setSocialNotificationSettings(setting)
    }

    override fun setTournamentSetting(tournament: Tournament): Promise<NotificationTournamentSetting> {
        return notificationService.setTournamentSetting(tournament)
    }

    override fun updateNotificationAvailabilitySettings(
        notificationId: Id,
        dateRanges: List<DateRange>
    ): Promise<Unit> {
        return notificationService.updateNotificationAvailabilitySettings(
            notificationId,
            dateRanges
        )
    }
}
