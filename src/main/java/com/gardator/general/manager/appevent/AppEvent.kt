/*
 * Defines a closed set of application events, where each nested class is one kind of event and
 * carries its describing values as constructor properties. Because AppEvent is sealed, its direct
 * subclasses are fixed at compile time, so a when over an AppEvent can be exhaustive without an
 * else branch. Most cases are plain classes compared by identity, so two events built from the
 * same values are not equal. availabilityFilteredResults is a data class, and the two data objects
 * are singletons with a readable toString. Nullable properties mark values a caller may leave out.
 */
package com.gardator.general.manager.appevent

import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.Gender
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListEventsInteractor
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorLocation
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorSort
import com.gardator.modules.availability.model.AvailabilitySearchMode
import com.gardator.modules.contact.interactor.ContactSelectorInteractor
import com.gardator.mozart.managers.event.IAppEvent

import java.math.BigDecimal
import java.util.Date

/**
 * Implements IAppEvent, so any case can be passed where an IAppEvent is expected; outside this
 * file the cases are written as AppEvent.name.
 */
sealed class AppEvent : IAppEvent {

    /**
     * Se dispara cuando se inicia una búsqueda de disponibilidad
     */
    class availabilitySearch(val address: Address, private val dateRange: com.gardator.foundation.model.DateRange, private val sport: com.dalsatia.model.config.Sport) : AppEvent()
    /**
     * As a data class, its equals, hashCode, copy and componentN functions cover all sixteen
     * properties. The four Id lists are nullable, so null and an empty list are distinct values
     * here. The date, time and weekday are plain strings, not parsed dates.
     */
    data class availabilityFilteredResults(
        val sport: Sport?,
        val dateDayOfWeek: String,
        val searchTime: String,
        val searchDate: String,
        val searchDistance: Int,
        val searchDuration: List<Id>?,
        val searchTypeOfCourt: List<Id>?,
        val searchFeaturesCourt: List<Id>?,
        val searchSizeCourt: List<Id>?,
        val location: AvailabilitySearchInteractorLocation,
        val searchCoordinates: com.gardator.foundation.model.Coordinate,
        val tenant: Tenant?,
        val totalClubs: Int,
        val totalClubsWithAvailability: Int,
        val totalAvailableSlots: Int,
        val favoritesOnly: Boolean) : AppEvent()
    /**
     * The three tenant counts are independent arguments, and nothing here checks that with plus
     * without equals total (for example 10, 4 and 6). The two loading times are nullable, so the
     * event can be built without them.
     */
    class availabilitySearchResults(val totalTenantsCount: Int, val tenantsWithAvailabilityCount: Int, val tenantsWithoutAvailabilityCount: Int, val tenantLoadingTime: Int?, val availabilityLoadingTime: Int?): AppEvent()
    class availabilitySearchDidChangeDateTime(
        val dateRange: com.gardator.foundation.model.DateRange,
        val mode: AvailabilitySearchMode,
    ) : AppEvent()
    /**
     * Unlike the other events, the date range here is a TimeZoneDateRange. filters maps an Id to a
     * list of Ids, and a null map is a different value from an empty one.
     */
    class availabilitySearchWillOpen(
        val origin: String,
        val sport: com.dalsatia.model.config.Sport?,
        val tenant: Tenant,
        val selectedDateRange: com.gardator.foundation.model.TimeZoneDateRange?,
        val sorting: AvailabilitySearchInteractorSort?,
        val filters: Map<Id, List<Id>>?,
        val relevance: Int?): AppEvent()
    /**
     * Here sport is non-null, whereas availabilitySearchWillOpen accepts a null sport.
     */
    class availabilitySearchDidChangeSport(val sport: com.dalsatia.model.config.Sport, val mode: AvailabilitySearchMode): AppEvent()
    /**
     * location is private, so only code inside this class can read it.
     */
    class availabilitySearchDidChangeGpsLocation( val userAction: Boolean, private val location: com.gardator.mozart.managers.location.model.Location ) : AppEvent()
    /**
     * The two flags together allow four combinations, such as a user-triggered request that failed
     * while permission was granted.
     */
    class availabilitySearchDidFailGpsLocation(
        val userAction: Boolean,
        val hasPermission: Boolean
    ) : AppEvent()
    /**
     * This event and the two below carry no payload, and every construction yields a new instance
     * that is not equal to any other.
     */
    class availabilitySearchShowMap: AppEvent()
    class availabilitySearchShowList: AppEvent()
    class availabilitySearchResetMapSearch: AppEvent()

    /**
     * Se llama cuando abres el popup de filtros
     */
    class filterOpen: AppEvent()
    /**
     * Stores the interactor reference itself, not a snapshot of its values.
     */
    class filterSave(val interactor: AvailabilitySearchInteractor): AppEvent()
    class filterReset: AppEvent()

    /**
     * Se lanza al abrir la pantalla de selección de fecha
     */
    class calendarDaySelectorOpen(): AppEvent()

    /**
     * Se lanza al abrir la pantalla de selección de hora en la pantalla de selección de fecha
     */
    class calendarTimeSelectorOpen(): AppEvent()

    /** didLaunchApp
     * Inicio de la aplicación
     */
    class didLaunchApp(val version: String) : AppEvent()

    /**
     * The token arrives as a raw String, with no format check here.
     */
    class didRegisterForNotifications(val pushToken: String) : AppEvent()

    /** experimentEvent
     * Cuando los experimentos triggerean
     */
    class experimentEvent(val name: String, val data: Map<String, Any?>): AppEvent()

    class settingSportSelectorChange(val sport: com.dalsatia.model.config.Sport): AppEvent()
    /**
     * A data object has exactly one instance, and its toString prints the object name.
     */
    data object settingSportSelectorOpen: AppEvent()
    /**
     * answers maps String keys to String values. sportid is private, so only code inside this
     * class can read it.
     */
    class userLevelingTextFieldQuestions( private val sportid: SportId, val answers: Map<String, String>): AppEvent()
    class userLevelsUpdated(val levels: List<Level>): AppEvent()

    class chatForwardMatch: AppEvent()

    /**
     * Holds both filter sets, so a receiver can compare the values before and after the filter
     * panel closed.
     */
    class activityListFilterClose(val newFilters: ActivityListInteractorFilter, val oldFilters: ActivityListInteractorFilter): AppEvent()
    /**
     * Keeps a reference to the interactor along with the mode the list was in.
     */
    class activityListFilterOpen(val mode: ActivityListMode, val interactor: IActivityListEventsInteractor): AppEvent()
    class activityListFilterSave(val filters: ActivityListInteractorFilter): AppEvent()
    class activityListLeagueOpen(val league: com.dalsatia.model.league.League, val origin: String): AppEvent()
    /**
     * Records both ends of the switch, for example fromMode and toMode being two different
     * ActivityListMode values.
     */
    class activityListModeChange(val fromMode: ActivityListMode, val toMode: ActivityListMode) : AppEvent()
    class activityListPlayerActivityOpen(val playerActivity: com.dalsatia.model.playerActivity.PlayerActivity, val origin: String) : AppEvent()
    class activityListTournamentOpen(val tournament: Tournament, val origin: String): AppEvent()

    class chatDetailOpenActivityChat(): AppEvent()
    class chatDetailOpenPrivateChat(): AppEvent()
    /**
     * sportId is a nullable String here, while most other events use the SportId type.
     */
    class chatJoinMatchButton(val thread: ChatThread, val sportId: String?): AppEvent()
    class chatListOpen(): AppEvent()
    /**
     * listIndex is nullable, so the thread's position in the list may be absent. unreadCount is
     * always supplied.
     */
    class chatListOpenThread(val thread: com.dalsatia.model.chat.ChatThread, val unreadCount: Int, val listIndex: Int?):  AppEvent()
    /**
     * The message type uses ChatMessage.DataType, and userId is a required Id.
     */
    class chatSendMessage( val thread: ChatThread, val messageType: com.dalsatia.model.chat.ChatMessage.DataType, val userId: Id): AppEvent()

    class contactSelectorFindFriends(): AppEvent()
    class contactSelectorLoad(val interactor: ContactSelectorInteractor): AppEvent()
    /**
     * This and the next three contactSelector events share one shape: the selected item plus an
     * origin string.
     */
    class contactSelectorMessage(val item: com.gardator.modules.contact.model.ContactSelectorItem, val origin: String): AppEvent()
    class contactSelectorOpen(val item: com.gardator.modules.contact.model.ContactSelectorItem, val origin: String): AppEvent()
    class contactSelectorRemove(val item: com.gardator.modules.contact.model.ContactSelectorItem, val origin: String): AppEvent()
    class contactSelectorSelect(val item: com.gardator.modules.contact.model.ContactSelectorItem, val origin: String): AppEvent()

    class debtListPaymentOpen(): AppEvent()
    class debtListWillOpen(val origin: String): AppEvent()

    //Level Flows
    class levelFormStartLevelingFlow(): AppEvent()
    /**
     * onboarding distinguishes a form started during onboarding from one started elsewhere.
     */
    class levelFormStarted(val sportId: SportId, val onboarding: Boolean): AppEvent()
    /**
     * Both properties are private, so only code inside this class can read them.
     */
    class levelFormInputChange(private val sportId: SportId, private val level: BigDecimal): AppEvent()
    /**
     * level is a BigDecimal, so a value such as 3.25 is kept exactly instead of as a binary
     * floating-point number. The following level events use the same pairing.
     */
    class levelFormQuestionaireSubmit(val sportId: SportId, val level: BigDecimal): AppEvent()
    class levelFormSubmit(val sportId: SportId, val level: BigDecimal): AppEvent()
    class levelFormVideoOpen(val sportId: SportId, val level: BigDecimal): AppEvent()
    /**
     * gender is nullable and is the only extra value compared with the other level events.
     */
    class levelConfirmationDismiss(val sportId: SportId, val level: BigDecimal, val gender: Gender?): AppEvent()
    class levelPreviewConfirm(val sportId: SportId, val level: BigDecimal): AppEvent()
    class levelPreviewReset(val sportId: SportId, val level: BigDecimal): AppEvent()

    //Rankings
    class rankingDetailShowInfo(val ranking: Ranking): AppEvent()
    class rankingDetailShowTop(val ranking: Ranking): AppEvent()
    class rankingDetailShowUserProfile(val ranking: Ranking, val origin: String): AppEvent()
    /**
     * rank is nullable, so the detail can open without a rank for the user.
     */
    class rankingDetailOpen(val ranking: Ranking, val rank: RankingRank?): AppEvent()
    class rankingTourCompleted(): AppEvent()

    /**
     * The two booleans are passed separately from level, which may itself be null.
     */
    class rankingJoinRanking(val ranking: Ranking, val level: BigDecimal?, val pictureComplete: Boolean, val matchesComplete: Boolean): AppEvent()
    class rankingJoinRankingAddPhoto(val ranking: Ranking, val level: BigDecimal?): AppEvent()
    class rankingJoinRankingAddMatches(val ranking: Ranking, val level: BigDecimal?): AppEvent()
    class rankingJoinRankingAddLevel(val ranking: Ranking): AppEvent()

    /**
     * The new rank is required here, even though level stays nullable.
     */
    class rankingAwardOpen(val ranking: Ranking, val level: BigDecimal?, val newUserRank: RankingRank): AppEvent()

    /**
     * Carries both the ranking left and the ranking chosen, plus an optional level.
     */
    class rankingChangeRanking(val from: Ranking, val to: Ranking, val level: BigDecimal?): AppEvent()

    //Payments
    class paymentSplitPayVerse(val price: Price, val outgoingMessage: String?): AppEvent()

    //Reservations
    class reservationCanceled(val match: Match, val refundCommission: Price?, val refundEndDate: Date?): AppEvent()
    /**
     * Only the MatchId is carried, not a Match object.
     */
    class reservationDetailByIdIsNil(val matchId: MatchId): AppEvent()
    class reservationResendConfirmation(val match: com.dalsatia.model.match.Match): AppEvent()
    /**
     * match is private, so only code inside this class can read it.
     */
    class reservationShare(private val match: com.dalsatia.model.match.Match): AppEvent()
    class reservationDetailInvoiceRequested(val match : Match) : AppEvent()
    class reservationDetailCreditNoteRequested(val match : Match) : AppEvent()

    //Offers
    class offerPaymentSelectorOpen(private val offer: Offer, private val position: Int, private val origin: String): AppEvent()
    class offerPurchaseDetailChooseClubOffers() : AppEvent()
    class offerPurchaseOpen(): AppEvent()

    class paymentSuggestSplitPaymentContinuePayment: AppEvent()
    class paymentSuggestSplitPaymentInfo: AppEvent()
    class paymentSuggestSplitPaymentSplitPayment: AppEvent()
    /**
     * Carries the reservation plus an origin string; the dismiss event below carries only the
     * reservation.
     */
    class paymentCartConfirmationAddPlayers(val reservation: com.dalsatia.model.match.Reservation, val origin: String): AppEvent()
    class paymentCartConfirmationDismissAddPlayers( val reservation: com.dalsatia.model.match.Reservation): AppEvent()

    class tipAuth(): AppEvent()
    /**
     * completed records a single true or false state for the match-tab tip.
     */
    class tipMatchTab(val completed: Boolean): AppEvent()
    class tipWelcomeVoucher(): AppEvent()

    /**
     * A second data object: a single shared instance with no payload.
     */
    data object openSettings: AppEvent()
    /**
     * url is private in both web events, so only code inside these classes can read it.
     */
    class webLoad(private val url: String): AppEvent()
    class webOpenLink(private val url: String): AppEvent()

    /**
     * These last four events take no arguments, and each construction yields a distinct instance.
     */
    class resetPasswordSendEmail(): AppEvent()
    class resetPasswordReset(): AppEvent()
    class helpChat(): AppEvent()
    class helpEmail(): AppEvent()

}
