/*
 * Defines the closed set of tenant-related app events, each an IAppEvent subtype carrying the data
 * for one action or screen view, such as opening the tenant detail, changing its date or sport, or
 * booking a private class. Because TenantEvent is sealed, a `when` over it can be checked for
 * exhaustiveness, so adding a subtype makes every such exhaustive `when` handle it. Events with a
 * payload are data classes, compared and hashed by their constructor values; events without one
 * are data objects.
 */
package com.gardator.modules.tenant.event

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.Sport
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.foundation.model.DateRange
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.AvailabilityNotificationRange
import com.gardator.mozart.managers.event.IAppEvent

/**
 * Holds no state of its own; all data sits in the subtypes, which must be declared in the same
 * package and module because the class is sealed.
 */
sealed class TenantEvent : IAppEvent {

    data class tenantDetailChangeDateTime(val dateRange: DateRange) : TenantEvent()

    data class tenantDetailChangeSport(val sport: Sport) : TenantEvent()

    data class tenantDetailChangeSection(val tenant: Tenant, val section: TenantDetailSection) : TenantEvent()

    data class tenantDetailDidOpen(val tenant: Tenant, val section: TenantDetailSection) : TenantEvent()

    data class tenantDetailShare(val tenant: Tenant) : TenantEvent()

    data class tenantDetailMakeCall(val tenant: Tenant) : TenantEvent()

    data class tenantDetailOpenWebsite(val tenant: Tenant) : TenantEvent()

    data class tenantDetailOpenDirections(val tenant: Tenant) : TenantEvent()

    /**
     * Nothing checks that availableSlots is at most slots or that either count is non-negative,
     * and origin is stored as any string.
     */
    data class tenantDetailTimeTable(val tenant: Tenant, val slots: Int, val availableSlots: Int, val origin: String, val showOnlyAvailableTimeSlots: Boolean, val showOnlyAvailableCourts: Boolean) : TenantEvent()

    data class tenantDetailAvailability(val tenant: Tenant, val sport: Sport, val resourceCount: Int, val origin: String) : TenantEvent()

    data class offerPaymentSelectorOpen(val offer: Offer, val position: Int, val origin: String) : TenantEvent()

    data class tenantDetailMatches(val tenant: Tenant, val sport: Sport, val active: Boolean, val matchCount: Int, val proposalCount: Int, val origin: String) : TenantEvent()

    data class tenantDetailOpenProposal(val tenant: Tenant, val proposal: MatchProposal) : TenantEvent()

    data class tenantDetailOpenMatchResult(val tenant: Tenant, val match: Match) : TenantEvent()

    /**
     * All four activity fields are nullable and the constructor enforces no rule on how many are
     * set, so a receiver may get none, one or several.
     */
    data class tenantDetailOpenActivity(val tenant: Tenant, val match: Match?, val tournament: Tournament?, val lesson: Lesson?, val playerActivity: PlayerActivity?) : TenantEvent()

    data class tenantDetailMembershipResult(val result: MembershipSubscriptionResult) : TenantEvent()

    data class tenantDetailMembershipPageView(val memberships: List<Membership>, val tenant: Tenant) : TenantEvent()

    /**
     * Either offset may be null on its own; nothing requires at least one of them to be present.
     */
    data class tenantDetailMovedDateTime(val days: Int?, val hours: Int?) : TenantEvent()

    data class tenantDetailOpenTopPlayer(val tenant: Tenant, val user: User) : TenantEvent()

    data class bookPrivateClassClick(val section: TenantDetailSection, val tenant: Tenant, val user: User) : TenantEvent()

    data class bookPrivateClassOpenDeeplink(val tenant: Tenant, val user: User) : TenantEvent()

    data class tenantDetailActivitiesChangeShowAllActivities(val showAll: Boolean, val tenantName: String) : TenantEvent()

    /**
     * As a data object it is one shared instance, and its toString gives the bare name.
     */
    data object tenantDetailSuccessDialogPageView : TenantEvent()

    data class tenantDetailAvailabilityNotificationDidOpen(
        val tenant: Tenant
    ) : TenantEvent()

    /**
     * Nothing ties allDay to ranges, so an event may carry allDay true with a non-empty list, or
     * false with an empty one.
     */
    data class tenantDetailAvailabilityNotificationDidSet(
        val tenant: Tenant,
        val allDay: Boolean,
        val ranges: List<AvailabilityNotificationRange>
    ) : TenantEvent()

    data object createPriorityAlertWizardStarted : TenantEvent()

    data class tenantDetailLiveTVOpen(val tenant: Tenant) : TenantEvent()
}
