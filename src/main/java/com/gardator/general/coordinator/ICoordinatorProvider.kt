/*
 * Declares how callers obtain each screen coordinator: one read-only property per coordinator,
 * plus getWebCoordinator, the one member that takes arguments. The interface does not state
 * whether a property returns a shared or a newly built object. CoordinatorProvider builds a new
 * one on every read, so a caller that needs one instance throughout must keep the reference it
 * got.
 */
package com.gardator.general.coordinator

import com.gardator.community.groups.coordinator.IGroupsCoordinator
import com.gardator.modules.academy.coordinator.IAcademyCoordinator
import com.gardator.modules.activity.coordinator.IActivityCoordinator
import com.gardator.modules.app.coordinator.IAppCoordinator
import com.gardator.modules.auth.coordinator.IAuthCoordinator
import com.gardator.modules.availability.coordinator.IAvailabilityCoordinator
import com.gardator.modules.calendar.coordinator.ICalendarCoordinator
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.modules.contact.coordinator.IContactCoordinator
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.favorite.coordinator.IFavoriteCoordinator
import com.gardator.modules.generic.coordinator.IGenericCoordinator
import com.gardator.modules.home.coordinator.IHomeCoordinator
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.level.coordinator.ILevelCoordinator
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.location.coordinator.ILocationCoordinator
import com.gardator.modules.match.coordinator.IMatchCoordinator
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.offer.coordinator.IOfferCoordinator
import com.gardator.modules.onboarding.coordinator.IOnboardingCoordinator
import com.gardator.modules.payment.coordinator.IPaymentCoordinator
import com.gardator.modules.player_activity.coordinator.IPlayerActivityCoordinator
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.modules.setting.coordinator.ISettingCoordinator
import com.gardator.modules.social.coordinator.ISocialCoordinator
import com.gardator.modules.suggestion.coordinator.ISuggestionCoordinator
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.modules.tip.coordinator.ITipCoordinator
import com.gardator.modules.tournament.coordinator.ITournamentCoordinator
import com.gardator.modules.voucher.coordinator.IVoucherCoordinator
import com.gardator.modules.web.coordinator.IWebCoordinator

/**
 * CoordinatorProvider overrides every member declared here, so adding a member means adding a
 * matching getter there.
 */
interface ICoordinatorProvider {
    /**
     * The coordinator whose start() runs the app flow once the app is launched.
     */
    val launchCoordinator: IAppCoordinator
    val offerCoordinator: IOfferCoordinator
    val leagueCoordinator: ILeagueCoordinator
    val availabilityCoordinator: IAvailabilityCoordinator
    val socialCoordinator: ISocialCoordinator
    /**
     * In CoordinatorProvider, reading this also builds a notification coordinator and a paywall
     * entry point coordinator and passes them in.
     */
    val tenantCoordinator: ITenantCoordinator
    /**
     * launchCoordinator has the same type, and in CoordinatorProvider both return a newly built
     * app coordinator, never the same object.
     */
    val appCoordinator: IAppCoordinator
    val profileCoordinator: IProfileCoordinator
    val favoriteCoordinator: IFavoriteCoordinator
    val suggestionCoordinator: ISuggestionCoordinator
    val levelCoordinator: ILevelCoordinator
    val playerActivityCoordinator: IPlayerActivityCoordinator
    val activityCoordinator: IActivityCoordinator
    val homeCoordinator: IHomeCoordinator
    /**
     * CoordinatorProvider builds this inside tenantCoordinator too, so building it must not read
     * tenantCoordinator.
     */
    val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator
    val academyCoordinator: IAcademyCoordinator
    val rankingCoordinator: IRankingCoordinator
    val linkedTenantCoordinator: ILinkedTenantCoordinator
    val calendarCoordinator: ICalendarCoordinator
    val tournamentCoordinator: ITournamentCoordinator
    val authCoordinator: IAuthCoordinator
    val groupsCoordinator: IGroupsCoordinator
    val genericCoordinator: IGenericCoordinator
    /**
     * Also built inside tenantCoordinator by CoordinatorProvider, under the same rule as
     * paywallEntryPointCoordinator.
     */
    val notificationCoordinator: INotificationCoordinator
    /**
     * A function instead of a property because each call needs a url and an optional title;
     * CoordinatorProvider forwards both unchanged.
     */
    fun getWebCoordinator(url: String, title: Int?): IWebCoordinator
    val contactCoordinator: IContactCoordinator
    val locationCoordinator: ILocationCoordinator
    val tipCoordinator: ITipCoordinator
    val voucherCoordinator: IVoucherCoordinator
    val paymentCoordinator: IPaymentCoordinator
    val chatCoordinator: IChatCoordinator
    val settingCoordinator: ISettingCoordinator
    val matchCoordinator: IMatchCoordinator
    val reservationCoordinator: IReservationCoordinator
    val onboardingCoordinator: IOnboardingCoordinator
}
