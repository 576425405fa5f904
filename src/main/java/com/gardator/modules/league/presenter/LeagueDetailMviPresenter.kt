/*
 * Drives a league detail screen in MVI form: performAction turns each user or lifecycle action
 * into side effects (events, navigation, enrollment, sharing) and emits LeagueDetailResult values
 * through the results callback, and reduce maps each result to the next LeagueDetailLoadingState.
 * Data comes from the interactor's observable league and tenant, which onAppear starts loading and
 * watching. Subscriptions are collected in one Disposal that is cleared only on onDismiss.
 * selectedSection is mutable state shared between changeSection, which writes it, and reduce,
 * which reads it when handling sectionChanged.
 */
package com.gardator.modules.league.presenter

import androidx.fragment.app.Fragment
import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.generic.Address
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueStatus
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.bigIconRes
import com.gardator.common_utils.extension.anemone.smallIconRes
import com.gardator.common_utils.extension.anemone.weeksDuration
import com.gardator.common_utils.extension.anemone.hasNextRoundOpen
import com.gardator.common_utils.extension.anemone.hasUserTeam
import com.gardator.common_utils.extension.anemone.isFull
import com.gardator.common_utils.extension.anemone.isPlayerRegistered
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueAddress
import com.gardator.modules.league.model.LeagueDetailAction
import com.gardator.modules.league.model.LeagueDetailCtaViewStatus
import com.gardator.modules.league.model.LeagueDetailLoadingState
import com.gardator.modules.league.model.LeagueDetailResult
import com.gardator.modules.league.model.LeagueDetailSection
import com.gardator.modules.league.model.LeagueDetailState
import com.gardator.modules.league.model.LeagueTenant
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

/**
 * Starts in the loading state; selectedSection is the section shown first and is replaced on each
 * changeSection action.
 */
internal class LeagueDetailMviPresenter(
    private val view: IView?,
    private val appEventManager: IAppEventManager,
    private val interactor: LeagueDetailInteractor,
    private val enrollmentHandler: LeagueEnrollmentHandler,
    private val sectionViews: Map<LeagueDetailSection, Fragment>,
    private val internalIntentProvider: LeagueIntentProvider.Internal,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private var selectedSection: LeagueDetailSection,
) : MVIPresenter<LeagueDetailLoadingState, LeagueDetailAction, LeagueDetailResult>(LeagueDetailLoadingState.loading) {

    /**
     * Holds the league and tenant subscriptions made in onAppear until onDismiss disposes them.
     */
    private val disposal = Disposal()

    private fun Address.toLeagueAddress(): LeagueAddress =
        LeagueAddress(street, city, postalCode, countryName, locality, timeZone)

    /**
     * Maps league status to the call-to-action mode; for example an inProgress league with
     * hasNextRounds false gives playingLast, and any status not listed here falls to open.
     */
    private fun getCtaViewStatus(league: League): LeagueDetailCtaViewStatus =
        when (league.status) {
            LeagueStatus.inProgress -> {
                if (league.hasNextRounds) {
                    LeagueDetailCtaViewStatus.playing
                } else {
                    LeagueDetailCtaViewStatus.playingLast
                }
            }
            // Canceled and pending leagues share the closed mode.
            LeagueStatus.canceled,
            LeagueStatus.pending,
            -> LeagueDetailCtaViewStatus.closed
            LeagueStatus.played -> LeagueDetailCtaViewStatus.played
            else -> LeagueDetailCtaViewStatus.open
        }

    /**
     * The activity tenant's id is nullable, so the resulting tenant id may be null, unlike the
     * Tenant overload below.
     */
    private fun ActivityTenant.toLeagueTenant(): LeagueTenant =
        LeagueTenant(this.tenantId?.value, this.name, this.address.toLeagueAddress(), this.images)

    private fun Tenant.toLeagueTenant(): LeagueTenant =
        LeagueTenant(this.id.value, this.name, this.address.toLeagueAddress(), this.images)

    /**
     * Does nothing until a league is loaded; the share event is posted before the share sheet is
     * opened.
     */
    private fun shareLeague(origin: String) {
        val league = interactor.league.value ?: return
        appEventManager.post(LeagueEvent.leagueDetailShare(league, origin))
        shareManager.shareLeague(league)
    }

    private fun openMenu() {
        val league = interactor.league.value ?: return
        // The menu event is posted only when an options intent could be built, so a null intent
        // means no event and no navigation.
        internalIntentProvider.createOptionsIntent(league, interactor)?.let {
            appEventManager.post(LeagueEvent.leagueDetailMenuClicked(league))
            navigationManager.show(it)
        }
    }

    private fun trackLeagueOpen() {
        // Posts the open event once, with the value that singleValue delivers.
        interactor.league.singleValue()
            .onFulfilled { appEventManager.post(LeagueEvent.leagueDetailOpen(it!!)) }
    }

    /**
     * Picks one result from the league and loading flags: no league while loading gives
     * leagueLoading, no league after loading gives loadLeagueError, any league gives leagueLoaded;
     * with no league and a null loading flag nothing is emitted.
     */
    private fun emitLeagueResult(results: (LeagueDetailResult) -> Unit) {
        val league = getLeague()
        when {
            league == null && interactor.loading.value == true ->
                results(LeagueDetailResult.leagueLoading)
            league == null && interactor.loading.value == false ->
                results(LeagueDetailResult.loadLeagueError)
            league != null ->
                results(LeagueDetailResult.leagueLoaded(league))
        }
    }

    private fun emitTenantResult(results: (LeagueDetailResult) -> Unit) {
        // Emits nothing while the tenant is still null.
        val tenant = interactor.tenant.value ?: return
        results(LeagueDetailResult.tenantLoaded(tenant))
    }

    private fun changeSection(section: LeagueDetailSection, results: (LeagueDetailResult) -> Unit) {
        // Must be set before sectionChanged is emitted, because reduce reads selectedSection to
        // pick the fragment.
        selectedSection = section
        results(LeagueDetailResult.sectionChanged)
        // The section-change event is tracked only when a league is loaded; the section switch
        // happens either way.
        getLeague()?.let {
            appEventManager.post(LeagueEvent.leagueDetailChangeSection(it, section))
        }
    }

    private fun openChat() {
        val currentUser = interactor.currentUser
        // Users without an id are sent to authentication instead of chat.
        if (currentUser?.id == null) {
            externalIntentProvider.createAuthIntent()?.let { navigationManager.show(it) }
            return
        }
        // The chat intent uses interactor.leagueId, so it opens even when the league object is not
        // loaded; in that case only the analytics event is skipped.
        externalIntentProvider.createLeagueIntent(interactor.leagueId)?.let { intent ->
            toTuple2(interactor.currentUser?.id, interactor.league.value)
                ?.let { (playerId, league) ->
                    appEventManager.post(
                        LeagueEvent.leagueDetailChatOpen(
                            league,
                            league.isPlayerRegistered(
                                playerId
                            )
                        )
                    )
                }
            navigationManager.show(intent)
        }
    }

    private fun enrollLeague() {
        getLeague()?.run {
            appEventManager.post(LeagueEvent.leagueSpotReserved(this, "League View"))
            enrollmentHandler.enrollInLeague(this, view)
        }
    }

    private fun getLeague(): League? = interactor.league.value

    private fun leaveLeague() {
        getLeague()?.run {
            appEventManager.post(LeagueEvent.leagueCancelEnrollment(this, "League View"))
            enrollmentHandler.cancelEnrollment(this)
        }
    }

    /**
     * Each result replaces the whole loading state; only sectionChanged can keep the current
     * state.
     */
    override fun reduce(
        currentViewState: LeagueDetailLoadingState,
        result: LeagueDetailResult,
    ): LeagueDetailLoadingState =
        when (result) {
            LeagueDetailResult.loadLeagueError -> {
                LeagueDetailLoadingState.error
            }
            LeagueDetailResult.leagueLoading -> {
                LeagueDetailLoadingState.loading
            }
            is LeagueDetailResult.leagueLoaded -> {
                val currentUserId = interactor.currentUser?.id
                val weeksDuration = result.league.weeksDuration
                val leagueName = result.league.leagueName
                val leagueShieldImage = result.league.bigIconRes
                val leagueStartDate = result.league.startDate
                // A tenant loaded separately by the interactor takes precedence over the tenant
                // embedded in the league.
                val tenant = interactor.tenant.value?.toLeagueTenant()
                    ?: result.league.tenant.toLeagueTenant()
                val price = result.league.registrationInfo.enrollmentPrice.formatCurrency()
                val ctaViewStatus = getCtaViewStatus(result.league)
                val leagueFull = result.league.isFull()
                val hasNextRounds = result.league.hasNextRounds
                // Enrollment and captain flags are computed against the current user id, which is
                // null for a signed-out user.
                val userIsEnrolled = result.league.isPlayerRegistered(currentUserId)
                val userIsCaptain = result.league.hasUserTeam(currentUserId)
                val isLeagueOnGapTime = result.league.hasNextRoundOpen()
                val state = LeagueDetailState(
                    weeksDuration,
                    leagueName,
                    leagueShieldImage,
                    leagueStartDate,
                    tenant,
                    price,
                    ctaViewStatus,
                    leagueFull,
                    hasNextRounds,
                    userIsEnrolled,
                    userIsCaptain,
                    isLeagueOnGapTime,
                )
                LeagueDetailLoadingState.setState(state)
            }
            LeagueDetailResult.sectionChanged -> {
                // A section with no fragment in sectionViews leaves the state unchanged, although
                // selectedSection has already been updated.
                val section = sectionViews[selectedSection]
                    ?: return currentViewState
                LeagueDetailLoadingState.setSelectedSection(selectedSection, section)
            }
            LeagueDetailResult.setSections -> {
                LeagueDetailLoadingState.setSections(sectionViews)
            }
            is LeagueDetailResult.tenantLoaded -> {
                // The shield icon is null if the tenant arrives before the league.
                val shieldImage = getLeague()?.smallIconRes
                // Only the tenant's first image is used, and it is null when the tenant has no
                // images.
                LeagueDetailLoadingState.setTenantImage(result.tenant.images.firstOrNull(), shieldImage)
            }
        }

    override fun performAction(action: LeagueDetailAction, results: (LeagueDetailResult) -> Unit) {
        when (action) {
            // Sections are set once at creation, before onAppear selects one of them.
            LeagueDetailAction.onCreate -> {
                trackLeagueOpen()
                results(LeagueDetailResult.setSections)
            }
            LeagueDetailAction.onAppear -> {
                // Load failures are only reported to the message bar; the error state itself comes
                // from emitLeagueResult once loading turns false with no league.
                interactor
                    .loadLeague()
                    .fail(messageBarManager::reportError)

                // The current league state is emitted right below, so only later changes are observed here
                interactor.league.observeSkippingFirst { emitLeagueResult(results) }.addTo(disposal)
                // Each onAppear adds new subscriptions to disposal; they are released only by
                // onDismiss.
                interactor.tenant.observe { emitTenantResult(results) }.addTo(disposal)
                // Emits the current league state right away, then the initially selected section.
                emitLeagueResult(results)
                results(LeagueDetailResult.sectionChanged)
            }
            LeagueDetailAction.chat -> openChat()
            LeagueDetailAction.enrollLeague -> enrollLeague()
            LeagueDetailAction.leaveLeague -> leaveLeague()
            LeagueDetailAction.showOptions -> openMenu()
            is LeagueDetailAction.share -> shareLeague(action.origin)
            is LeagueDetailAction.changeSection -> changeSection(action.section, results)
            LeagueDetailAction.onDismiss -> disposal.disposeAll()
        }
    }
}
