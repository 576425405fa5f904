package com.dalsatia.service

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

/**
 * Each call returns a Promise whose result type the signature does not state, so callers depend on
 * the implementation for what it resolves to.
 */
interface INotificationService {
    fun fetchByToken(notificationToken: String): Promise
    fun fetchNotification(notificationId: Id): Promise
    fun deleteNotification(id: Id): Promise
    fun deleteNotifications(ids: List<Id>): Promise
    fun fetchAll(): Promise
    /**
     * Unlike the other id-based calls here, this takes plain strings rather than Id values.
     */
    fun markAsRead(ids: List<String>): Promise
    fun fetchForTournament(tournament: Tournament): Promise
    fun fetchForDay(tenantId: TenantId, userId: Id, dayAt: Date): Promise
    fun fetchForTournamentId(tournamentId: TournamentId): Promise
    /**
     * dateRanges is a star-projected list, so its element type is not checked at compile time.
     */
    fun fetchForSportAndRanges(sportId: SportId, userId: Id, tenantId: TenantId, dateRanges: List<*>): Promise
    fun countUnread(): Promise
    fun fetchPage(paginationOptions: NotificationsPaginationOptions): Promise
    fun updateSettings(setting: SocialNotificationsSettings): Promise
    fun sendSocial(notification: SocialNotification): Promise
    fun fetchForNotificationInRanges(notificationId: Id, dateRanges: List<*>): Promise
}
