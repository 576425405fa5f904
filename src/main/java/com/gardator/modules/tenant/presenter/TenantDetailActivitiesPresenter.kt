/*
 * Shows a tenant's activities as a paged list, loaded through the paginator that the interactor
 * owns. Each path calls renderState, which builds one state from the interactor's current values:
 * private tenant, a first-page loading state, or the loaded groups. The paginator is prepared once
 * at construction. Its pages are refreshed on every resume and whenever the current user changes.
 * The subscription made in onResume is disposed in onPause, so resume and pause must come in pairs
 * to avoid stacked observers.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.league.League
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tournament.Tournament
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.event.TenantEvent
import com.gardator.modules.tenant.interactor.TenantDetailActivitiesInteractor
import com.gardator.modules.tenant.model.TenantDetailActivitiesState
import com.gardator.modules.tenant.model.TenantDetailActivitiesStateEvent
import com.gardator.modules.tenant.model.TenantDetailActivityItem
import com.gardator.modules.tenant.view.ITenantDetailActivitiesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class TenantDetailActivitiesPresenter(
    private val interactor: TenantDetailActivitiesInteractor,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager
) : Presenter<ITenantDetailActivitiesView>() {

    private val disposal = Disposal()

    init {
        interactor.loadPaginator()
    }

    // Private methods

    private fun refreshState() {
        // A reset paginator still on page 0 loads its first page. Otherwise the pages it already
        // holds are reloaded instead.
        interactor.resetPaginator()
        if (interactor.getPaginator().pageNumber == 0) {
            loadIfNeeded()
        } else {
            loadMoreIfNeeded()
        }
    }

    private fun loadIfNeeded() {
        // This guard skips the call when no page is left, a request is already running, or the
        // tenant's activities are hidden. That makes repeated onLoadMore calls harmless.
        if (!interactor.getPaginator().canLoadMore || interactor.getPaginator().isLoading || !interactor.canShowActivities()) return

        // The render in the always callback runs after the request. The render just below runs at
        // once, so the view shows the loading state while the request is running.
        interactor.getPaginator().loadNextPage().always {
            renderState()
        }
        renderState()
    }

    private fun loadMoreIfNeeded() {
        // There is no canLoadMore check here, because this reloads pages that are already held
        // instead of fetching a new one.
        if (interactor.getPaginator().isLoading || !interactor.canShowActivities()) return

        interactor.getPaginator().reloadPages().always {
            renderState()
        }
        renderState()
    }

    private fun renderState() {
        val state = TenantDetailActivitiesState(
            event = when {
                !interactor.canShowActivities() -> TenantDetailActivitiesStateEvent.privateTenant
                interactor.getPaginator().isLoading && interactor.getPaginator().items.isEmpty() -> TenantDetailActivitiesStateEvent.loading
                else -> TenantDetailActivitiesStateEvent.loaded(
                    activityGroups = interactor.buildItemGroups(),
                    loadingNextPage = interactor.getPaginator().isLoading,
                    hasNextPage = interactor.getPaginator().canLoadMore
                )
            },
            showAllActivities = interactor.isOwnActivitiesOnly()

        )
        getView()?.renderState(state)
    }

    // Life Cycle

    override fun onResume() {
        super.onResume()
        // A user change can alter what is visible, so the pages are refreshed and the view
        // re-rendered.
        interactor.getCurrentUserLiveData().observeSkippingFirst {
            refreshState()
            renderState()
        }.addTo(disposal)

        refreshState()
        // refreshState renders only if a load actually starts. This call makes sure the view is
        // rendered even when a guard returns early, for example for a private tenant.
        renderState()
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    // Events

    fun onLoadMore() {
        loadIfNeeded()
    }

    fun openTenantDetail() {
        val tenant = interactor.getTenantLiveData().value ?: return
        navigationManager.show(externalIntentProvider.tenantIntent(tenant) ?: return)
    }

    fun openActivity(activity: TenantDetailActivityItem) {
        // Only one cast is expected to succeed. The when below takes the first non-null in this
        // order: tournament, lesson, league, player activity.
        val tournament = activity.data as? Tournament
        val lesson = activity.data as? Lesson
        val league = activity.data as? League
        val playerActivity = activity.data as? PlayerActivity

        when {
            tournament != null -> externalIntentProvider.tournamentIntent(tournament)?.let { navigationManager.show(it) }
            lesson != null -> externalIntentProvider.lessonIntent(lesson)?.let { navigationManager.show(it) }
            league != null -> externalIntentProvider.leagueIntent(league)?.let { navigationManager.show(it) }
            playerActivity != null -> externalIntentProvider.playerActivityIntent(playerActivity)?.let { navigationManager.show(it) }
        }

        // The analytics event is posted whether or not an intent was shown. It gets null in its
        // second position. For a league item, the tournament, lesson and player activity arguments
        // are all null.
        val tenant = interactor.getTenantLiveData().value
        if (tenant != null) {
            appEventManager.post(
                    TenantEvent.tenantDetailOpenActivity(
                            tenant,
                            null,
                        tournament,
                        lesson,
                        playerActivity
                    )
            )
        }
    }

    fun setShowAllActivities(showAll: Boolean) {
        val tenant = interactor.getTenantLiveData().value
        if (tenant != null) {
            // The event is posted before the flag changes, and only when a tenant is loaded.
            appEventManager.post(TenantEvent.tenantDetailActivitiesChangeShowAllActivities(showAll, tenant.name))
        }
        interactor.setOwnActivitiesOnly(showAll)
        // Trimming comes before loadMoreIfNeeded so that reloadPages works on the trimmed set. If
        // a request is already running, the guard there returns, and nothing reloads or renders.
        interactor.getPaginator().trimPages(1)
        loadMoreIfNeeded()
    }
}
