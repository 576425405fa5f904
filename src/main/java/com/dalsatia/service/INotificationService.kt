/*
 * Defines the asynchronous notification operations, each returning a Promise from the foundation
 * library so callers chain on the result instead of blocking. Several fetches resolve to Unit and
 * carry no data through the promise. Others yield settings, availability lists or pages of social
 * notifications.
 */
package com.dalsatia.service

import com.gardator.foundation.model.DateRange

import com.dalsatia.model.config.NotificationAvailability
import com.dalsatia.model.config.NotificationTournamentSetting

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.request.NotificationsPaginationOptions
import com.gardator.foundation.promise.Promise
import java.util.Date

interface INotificationService {
    fun fetchByToken(notificationToken: String): Promise<Unit>
    fun fetchNotification(notificationId: Id): Promise<Unit>
    fun deleteNotification(id: Id): Promise<Unit>
    fun deleteNotifications(ids: List<Id>): Promise<Unit>
    fun fetchAll(): Promise<List<SocialNotificationsSettings>>
    fun markAsRead(ids: List<Id>): Promise<Unit>
    fun fetchForTournament(tournament: Tournament): Promise<NotificationTournamentSetting>
    /**
     * tenantId and dayAt accept null, so a caller may ask for a day's availability without giving
     * a tenant or a date, while userId is required.
     */
    fun fetchForDay(tenantId: TenantId?, userId: Id, dayAt: Date?): Promise<List<NotificationAvailability>>
    fun fetchForTournamentId(tournamentId: TournamentId): Promise<List<NotificationTournamentSetting>>
    fun fetchForSportAndRanges(sportId: SportId, userId: Id, tenantId: TenantId, dateRanges: List<DateRange>): Promise<Unit>
    /**
     * Resolves to a nullable Boolean, so a caller must handle null as well as true and false.
     */
    fun countUnread(): Promise<Boolean?>
    fun fetchPage(paginationOptions: NotificationsPaginationOptions): Promise<List<SocialNotification>>
    /**
     * Resolves to a SocialNotificationsSettings, so the caller receives a settings value back from
     * the update.
     */
    fun updateSettings(setting: SocialNotificationsSettings): Promise<SocialNotificationsSettings>
    fun sendSocial(notification: SocialNotification): Promise<Unit>
    fun fetchForNotificationInRanges(notificationId: Id, dateRanges: List<DateRange>): Promise<Unit>
}
