/*
 * Drives the league detail screen by turning the interactor's league, tenant and loading flag into
 * view state and by answering user actions with analytics events, navigation, sharing or
 * enrollment calls. The expected order is viewCreated, then viewPresented, then viewDismissed.
 * viewCreated installs the section fragments and reports the screen opening. viewPresented starts
 * the load and subscribes to league and tenant changes into the shared disposal. viewDismissed
 * ends those subscriptions. The selected section is the presenter's only mutable state;
 * changeSection changes it and pushes it to the view.
 */
package com.gardator.modules.league.presenter

import androidx.fragment.app.Fragment
import com.dalsatia.model.ActivityTenant
import com.dalsatia.model.Address
import com.dalsatia.model.League
import com.dalsatia.model.LeagueStatus
import com.dalsatia.model.Tenant
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeNext
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.extension.bigIcon
import com.gardator.modules.league.extension.getWeeksDuration
import com.gardator.modules.league.extension.isEnrolled
import com.gardator.modules.league.extension.isFull
import com.gardator.modules.league.extension.userIsCaptain
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueAddress
import com.gardator.modules.league.model.LeagueDetailCtaViewStatus
import com.gardator.modules.league.model.LeagueDetailLoadingState
import com.gardator.modules.league.model.LeagueDetailSection
import com.gardator.modules.league.model.LeagueDetailState
import com.gardator.modules.league.model.LeagueTenant
import com.gardator.modules.league.view.ILeagueDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager

/**
 * selectedSection starts from the constructor value and is then replaced by changeSection, so it
 * always holds the latest section the user picked.
 */
class LeagueDetailPresenter(private val appEventManager: IAppEventManager,
                            private val interactor: LeagueDetailInteractor,
                            private val enrollmentHandler: LeagueEnrollmentHandler,
                            private val sectionViews: Map<LeagueDetailSection, Fragment>,
                            private val coordinator: ILeagueCoordinator,
                            private val messageBarManager: IMessageBarManager,
                            private val navigationManager: INavigationManager,
                            private val shareManager: IShareManager,
                            private var selectedSection: LeagueDetailSection) : Presenter<ILeagueDetailView>() {


    /**
     * Collects the league and tenant subscriptions made in viewPresented so that viewDismissed can
     * end them together.
     */
    private val disposal = Disposal()

    /**
     * Read from the interactor on every access rather than cached, so it is null until a league
     * has been loaded.
     */
    private val league get() = interactor.league.value

    override fun viewCreated() {
        super.viewCreated()

        view?.setSections(sectionViews)
        updateViewSection()

        // The open event is sent once, with the league that singleValue yields from the
        // interactor, and not on later updates.
        singleValue(interactor.league).then {
            appEventManager.sendEvent(LeagueEvent.leagueDetailOpen(it))
        }
    }

    override fun viewPresented() {
        super.viewPresented()

        // A load failure only shows a message bar here; the screen itself falls back to the error
        // state in updateViewState once loading stops with no league.
        interactor.loadLeagueDetail().catchError {
            messageBarManager.showError(it)
        }

        // Each new league value rebuilds the whole view state; the direct updateViewState call
        // below also renders right away, before any value arrives.
        observeNext(interactor.league) {
            updateViewState()
        }.add(disposal)

        // A tenant change only refreshes the tenant image; the tenant details inside the state
        // change only when updateViewState runs again.
        observe(interactor.tenant) {
            updateTenantView()
        }.add(disposal)

        updateViewState()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    fun chat() {
        // Without a logged-in user the login screen is shown instead of the chat, if the
        // coordinator returns an intent.
        val userId = interactor.currentUser()?.id
        if (userId == null) {
            coordinator.loginIntent()?.apply {
                navigationManager.show(this)
            }
            return
        }

        coordinator.chatDetailIntent(interactor.leagueId)?.apply {

            // The chat-open event needs both a user and a loaded league, but navigation to the
            // chat happens even when the league is still null.
            interactor.currentUser()?.id?.let { userId ->
                league?.let { league ->
                    val isEnrolled = league.isEnrolled(userId)
                    appEventManager.sendEvent(LeagueEvent.leagueDetailChatOpen(league, isEnrolled))
                }
            }

            navigationManager.show(this)
        }
    }

    /**
     * origin is used only as an event property; the share extension receives the sport's
     * description as the sport name.
     */
    fun share(origin: String) {
        league?.let { league ->
            val sportName = league.sportId.description
            appEventManager.sendEvent(LeagueEvent.leagueDetailShare(league, origin))
            share(shareManager, league, sportName)
        }
    }

    fun showOptions() {
        val league = this.league ?: return

        // The menu event is sent only when the coordinator returns an intent, so clicks that open
        // nothing are not recorded.
        coordinator.moreOptionsIntent(league, interactor)?.let {
            appEventManager.sendEvent(LeagueEvent.leagueDetailMenuClicked(league))
            navigationManager.show(it)
        }
    }

    fun enrollLeague() {
        league?.let {
            appEventManager.sendEvent(LeagueEvent.leagueSpotReserved(it, "League View"))
            // The view is passed to the enrollment handler, while cancellation below receives only
            // the league.
            enrollmentHandler.enroll(it, view)
        }
    }

    fun leaveLeague() {
        league?.let {
            appEventManager.sendEvent(LeagueEvent.leagueCancelEnrollment(it, "League View"))
            enrollmentHandler.cancelEnrollment(it)
        }
    }

    fun changeSection(section: LeagueDetailSection) {
        // The selection is stored before the view is updated, and the change event is sent only
        // when a league is loaded.
        selectedSection = section
        updateViewSection()

        league?.let {
            appEventManager.sendEvent(LeagueEvent.leagueDetailChangeSection(it, section))
        }
    }

    private fun updateViewState() {
        val league = this.league
        if (league == null) {
            // With no league yet, a loadingLeague value of true shows loading; false or null shows
            // the error state.
            val state = when (interactor.loadingLeague.value) {
                true -> LeagueDetailLoadingState.loading
                else -> LeagueDetailLoadingState.error
            }
            view?.setState(state)
            return
        }

        val userId = interactor.currentUser()?.id

        val weeks = getWeeksDuration(league)
        val title = league.name
        val badge = league.bigIcon()
        val startDate = league.startDate
        // A tenant fetched separately is preferred; otherwise the tenant embedded in the league is
        // used.
        val tenant = interactor.tenant.value?.let { mapTenant(it) }
                ?: mapTenant(league.tenant)

        val price = league.registrationInfo.enrollmentPrice.formattedDescription()
        val status = mapCtaStatus(league)
        val isFull = league.isFull
        val hasNextRounds = league.hasNextRounds
        // userId is null for a logged-out user and is passed on as null to the enrollment and
        // captain checks.
        val isEnrolled = league.isEnrolled(userId)
        val userIsCaptain = league.userIsCaptain(userId)

        val state = LeagueDetailState(weeks, title, badge, startDate, tenant,
                price, status, isFull, hasNextRounds, isEnrolled, userIsCaptain)

        view?.setState(LeagueDetailLoadingState.loaded(state))
    }

    private fun updateTenantView() {
        interactor.tenant.value?.let { tenant ->
            view?.setTenantImage(tenant.images.firstOrNull())
        }
    }

    private fun updateViewSection() {
        // A section missing from sectionViews is kept as selected but nothing is shown for it.
        sectionViews[selectedSection]?.let {
            view?.setSelectedSection(selectedSection, it)
        }
    }

    private fun mapTenant(tenant: Tenant) = LeagueTenant(
            id = tenant.id.value,
            name = tenant.name,
            address = mapAddress(tenant.address),
            images = tenant.images
    )

    /**
     * Overload for the league's embedded tenant, whose id is optional, so the mapped id can be
     * null.
     */
    private fun mapTenant(tenant: ActivityTenant) = LeagueTenant(
            id = tenant.id?.value,
            name = tenant.name,
            address = mapAddress(tenant.address),
            images = tenant.images
    )

    private fun mapAddress(tenant: Address) = LeagueAddress(
            name = tenant.name,
            streetName = tenant.streetName,
            streetNumber = tenant.streetNumber,
            locality = tenant.locality,
            subLocality = tenant.subLocality,
            timeZone = tenant.timeZone
    )

    /**
     * pending and canceled map to closed. inProgress gives playing while further rounds exist; for
     * example, with hasNextRounds false it gives playingLast. played maps to played, and every
     * other status maps to open.
     */
    private fun mapCtaStatus(league: League) = when (league.status) {
        LeagueStatus.pending,
        LeagueStatus.canceled -> LeagueDetailCtaViewStatus.closed
        LeagueStatus.inProgress -> when {
            league.hasNextRounds -> LeagueDetailCtaViewStatus.playing
            else -> LeagueDetailCtaViewStatus.playingLast
        }
        LeagueStatus.played -> LeagueDetailCtaViewStatus.played
        else -> LeagueDetailCtaViewStatus.open
    }
}
