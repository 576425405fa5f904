/*
 * Presenter for a ranking detail screen. It builds list items from the ranks held by
 * RankingDetailInteractor and the users found by RankingUserInteractor, pages the rank list as the
 * user scrolls, and opens intro, welcome and award screens based on dates and ranks saved in
 * key-value storage. onResume reloads data, subscribes to the interactors' observables and renders
 * once, and onPause releases those subscriptions. Each visible rank reported through onRankVisible
 * updates the scroll position, which drives page moves and reloads users around that position.
 * Each time the ranking status turns loaded, the presenter checks for rank changes and welcome
 * screens, reloads users and renders again.
 */
package com.gardator.modules.ranking.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.getMappable
import com.dalsatia.general.storage.putDate
import com.dalsatia.general.storage.putSerializable
import com.dalsatia.model.ranking.RankingRank
import com.dalsatia.model.ranking.RankingType
import com.gardator.common_utils.extension.anemone.abbreviationDescription
import com.gardator.common_utils.extension.anemone.globalPadelSponsor
import com.gardator.common_utils.extension.anemone.infoUrl
import com.gardator.common_utils.extension.anemone.name
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.ranking.coordinator.IRankingCoordinator
import com.gardator.modules.ranking.interactor.RankingDetailInteractor
import com.gardator.modules.ranking.interactor.RankingDetailInteractorStatus
import com.gardator.modules.ranking.interactor.RankingUserInteractor
import com.gardator.modules.ranking.model.RankingDetailStatus
import com.gardator.modules.ranking.model.RankingRankItem
import com.gardator.modules.ranking.view.IRankingDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date
import kotlin.math.abs

class RankingDetailPresenter(
    private val presentingOnboarding: Boolean,
    private val rankingInteractor: RankingDetailInteractor,
    private val userInteractor: RankingUserInteractor,
    private val coordinator: IRankingCoordinator,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val storage: IKeyValueStorage,
    private val sponsorHelper: SponsorHelper
) : Presenter<IRankingDetailView>() {

    /**
     * Rank position (not list index) of the last item reported visible; while null, maybeLoadMore
     * and reloadIfMoved do nothing.
     */
    private var scrollPosition: Int? = null
    /**
     * Set each time the observed status becomes loaded and used by maybeLoadMore to rate-limit
     * page moves.
     */
    private var lastLoadedAt: Date? = null
    private val pageSize = 50
    /**
     * With pageSize 50 this is 50 / 2 - 5 = 20 positions from either edge of the loaded ranks.
     */
    private val proximityThreshold = pageSize / 2 - 5
    private val disposal = Disposal()

    /**
     * -1 means no user load is centred anywhere, so reloadIfMoved loads on the next visible rank.
     */
    private var lastRequestedPosition: Int = -1
    /**
     * Finds the index of the rank with this position among the loaded ranks and returns without
     * loading if ranks are missing or the position is not loaded.
     */
    private fun loadAroundPosition(position: Int) {
        val loaded = rankingInteractor.loadedRanks
        val index = loaded?.findFirstIndexInList {
            it.position == position
        }
        if (loaded == null || index == null) return

        // Avoid loading the same ranks.
        lastRequestedPosition = position

        // Trims the loaded ranks around the index with withoutRange; for index 100 the first call
        // receives 75 and the second receives 50.
        var ranksToLoad = loaded
            .withoutRange(toIndexRaw = index - pageSize / 2)
            .withoutRange(fromIndexRaw = pageSize)
            .toMutableList()

        // Top ranks and the user's own rank are always shown, so their users are requested
        // alongside the scrolled window.
        if (rankingInteractor.topRanks != null) {
            ranksToLoad.addAll(rankingInteractor.topRanks!!)
        }

        if (rankingInteractor.userRank != null) {
            ranksToLoad.add(rankingInteractor.userRank!!)
        }

        // Success re-renders so found users fill in names and photos; a failure other than
        // canceled clears lastRequestedPosition so the next visible rank retries, then reports the
        // error.
        userInteractor.loadUsersForRanks(ranksToLoad).onFulfilled {
            render()
        }.fail {
            // If not canceled.
            if ((it as? RankingUserInteractor.Exception) != RankingUserInteractor.Exception.canceled) {
                lastRequestedPosition = -1
                messageBarManager.reportError(it)
            }
        }
    }

    /**
     * Matches by position, so nothing scrolls if that position is not in the loaded ranks.
     */
    private fun scrollToRank(rank: RankingRank, animated: Boolean) {
        val index = rankingInteractor.loadedRanks?.findFirstIndexInList {
            it.position == rank.position
        } ?: return
        view?.scrollToIndex(index, animated)
    }

    /**
     * Missing ranking, unit or user yields empty strings or nulls; names are cut to 10 characters,
     * and isCenteredRank marks the rank belonging to resolveUserId.
     */
    private fun toItem(rank: RankingRank): RankingRankItem {
        val user = userInteractor.findUser(rank.userId)
        return RankingRankItem(
            data = rank,
            position = rank.position,
            points = rankingInteractor.ranking?.unit?.let { rank.formatValue(it) } ?: "",
            unitOfPoints = rankingInteractor.ranking?.unit?.abbreviationDescription ?: "",
            playerId = rank.userId.value,
            playerName = user?.fullName?.take(10) ?: "",
            playerPhoto = user?.picture,
            countryCode = user?.countryCode,
            isCenteredRank = rank.userId == rankingInteractor.resolveUserId()
        )
    }

    /**
     * Compares the rank saved for this ranking id with the current user rank and opens the award
     * screen only for the same user with a higher value, e.g. saved 10 and new 12. The new rank is
     * saved every time, so a repeat load at 12 shows nothing.
     */
    private fun showRankChange() {
        val ranking = rankingInteractor.ranking ?: return
        val newRank = rankingInteractor.userRank ?: return
        val storedKey = "last-seen-rank[${ranking.id}]"
        val previousRank = storage.getMappable(storedKey, RankingRank::class.java) as? RankingRank

        if (previousRank != null &&
            previousRank.userId == newRank.userId &&
            previousRank.value < newRank.value
        ) {
            navigationManager.show(coordinator.rankingAwardIntent(rankingInteractor, newRank, previousRank))
        }
        storage.putSerializable(storedKey, newRank)
    }

    /**
     * The date is rewritten on every call, so the tour only appears while no date has ever been
     * saved.
     */
    private fun showSectionIntroIfNeeded() {
        if (!presentingOnboarding) return
        // Only presents the ranking section intro once.
        if (storage.getDate("last-seen-ranking-section") == null) {
            navigationManager.show(coordinator.rankingTourIntent())
        }
        storage.putDate("last-seen-ranking-section", Date())
    }

    /**
     * Marks the ranking as seen whatever its type, so a non-periodic ranking never shows the
     * welcome later.
     */
    private fun showRankingWelcomeIfNeeded() {
        val ranking = rankingInteractor.ranking ?: return
        val storedKey = "last-seen-ranking[${ranking.id}]"

        // If we have not seen this ranking before.
        if (storage.getDate(storedKey) == null) {
            if (ranking.type == RankingType.periodic) {
                navigationManager.show(coordinator.rankingWelcomeIntent(ranking))
            }
        }
        storage.putDate(storedKey, Date())
    }

    private fun renderList() {
        view?.showTitle(rankingInteractor.ranking?.name ?: "")

        val topRanks = rankingInteractor.topRanks ?: listOf()
        // Podium items come from topRanks, independent of the paged list.
        view?.showRankItems(topRanks.map { toItem(rank =  it) }, rankingInteractor.ranking?.globalPadelSponsor(sponsorHelper))
    }

    /**
     * Both pagination flags report loading while the interactor is moving between pages.
     */
    private fun renderMoveButtons() {
        view?.apply {
            val movingRank = rankingInteractor.status.value === RankingDetailInteractorStatus.movingRank
            setPaginationLoading(
                rankingInteractor.canMoveUp(),
                isLoadingPage = movingRank
            )
            setPaginationState(
                rankingInteractor.isLoadedRanksFull(),
                isLoadingPage = movingRank
            )
        }
    }

    private fun renderStatus() {
        // A null status renders as loading; reloading and movingRank leave the current status on
        // screen.
        when (rankingInteractor.status.value ?: RankingDetailInteractorStatus.loading) {
            RankingDetailInteractorStatus.loading -> view?.showStatus(RankingDetailStatus.loading)
            RankingDetailInteractorStatus.error -> view?.showStatus(RankingDetailStatus.error)
            RankingDetailInteractorStatus.loaded -> {
                val userRank = rankingInteractor.userRank
                val allRanks = rankingInteractor.loadedRanks ?: listOf()

                view?.showStatus(
                    RankingDetailStatus.results(
                        ranks = allRanks.map { toItem(it) },
                        userRank = userRank?.let { toItem(rank = it) },
                        showJoinRanking = userRank == null && rankingInteractor.userRanking == rankingInteractor.currentUserId,
                    )
                )
            }

            RankingDetailInteractorStatus.reloading -> {
                // Nothing to render.
            }

            RankingDetailInteractorStatus.movingRank -> {
                // Nothing to render.
            }
        }
    }

    /**
     * Each part reads interactor state directly, so render can be called after any change.
     */
    private fun render() {
        renderList()
        renderMoveButtons()
        renderStatus()
    }

    /**
     * Called once loadDetail fulfils, so the event carries the loaded ranking and user rank.
     */
    private fun onRankOpenTracking() {
        val ranking = rankingInteractor.ranking ?: return
        val rank = rankingInteractor.userRank

        appEventManager.post(AppEvent.rankingDetailOpen(ranking, rank))
    }

    private fun maybeLoadMore() {
        val scrollPositionLocal = scrollPosition ?: return
        if (rankingInteractor.status.value == RankingDetailInteractorStatus.loaded) {
            // Debounce load requests
            val maxRateSeconds = 1L
            // Returns when the last load was one second ago or less; a null lastLoadedAt counts as
            // 0 and also returns.
            if ((lastLoadedAt?.secondsUntil(Date()) ?: 0L) <= maxRateSeconds) return

            val firstLoaded = rankingInteractor.loadedRanks?.firstOrNull()

            // Load previous
            if (rankingInteractor.canMoveUp() && firstLoaded != null && firstLoaded.position - scrollPositionLocal > -proximityThreshold) {
                loadPreviousPage()
            } else {
                val lastLoaded = rankingInteractor.loadedRanks?.lastOrNull()
                // Load next
                if (rankingInteractor.isLoadedRanksFull() && lastLoaded != null && lastLoaded.position - scrollPositionLocal < proximityThreshold) {
                    loadNextPage()
                }
            }
        }
    }

    private fun reloadIfMoved() {
        val scrollPositionLocal = scrollPosition ?: return

        // Re-center around the current position
        // only if it has moved significantly.
        if (lastRequestedPosition < 0 || abs(lastRequestedPosition - scrollPositionLocal) > pageSize / 2) {
            loadAroundPosition(scrollPositionLocal)
        }
    }

    /**
     * Falls back to the last requested position when no rank has been reported visible.
     */
    private fun reloadAroundCurrent() = loadAroundPosition(scrollPosition?: lastRequestedPosition)

    // region Interactions
    fun loadNextPage() {
        rankingInteractor.moveNextPage()
    }

    fun loadPreviousPage() {
        rankingInteractor.movePreviousPage()
    }

    /**
     * The scroll waits for moveToUser to fulfil, while the top-three event (positions 0 to 2) is
     * posted at once.
     */
    fun onRankSelected(item: RankingRankItem) {
        val rank = item.data as? RankingRank ?: return
        rankingInteractor.moveToUser(rank.userId).onFulfilled {
            scrollToRank(rank, true)
        }

        if (rankingInteractor.ranking != null && rank.position >= 0 && rank.position < 3) {
            appEventManager.post(AppEvent.rankingDetailShowTop(rankingInteractor.ranking!!))
        }
    }

    /**
     * The info event is posted whenever an info URL exists, even if no intent is built for it.
     */
    fun openRankingInfo() {
        rankingInteractor.ranking?.infoUrl?.let {
            coordinator.urlIntent(it)?.let { intent ->
                navigationManager.show(intent)
            }

            rankingInteractor.ranking?.let {
                appEventManager.post(AppEvent.rankingDetailShowInfo(it))
            }
        }
    }

    /**
     * Does nothing, not even the event, when the rank's user has not been loaded; fromList labels
     * the event List or Podium.
     */
    fun openUserProfile(item: RankingRankItem, fromList: Boolean = true) {
        val rank = item.data as? RankingRank ?: return
        val user = userInteractor.findUser(rank.userId) ?: return

        coordinator.userProfileIntent(
            user, rankingInteractor.ranking?.sportId
        )?.let {
            navigationManager.show(it)
        }

        rankingInteractor.ranking?.let {
            appEventManager.post(AppEvent.rankingDetailShowUserProfile(it, if(fromList) "List" else "Podium"))
        }
    }
    // endregion

    // region Lifecycle
    fun refreshData() {
        userInteractor.loadRankingData()
        rankingInteractor.reload()
    }

    /**
     * Loads the detail on attach; the tracking event waits for it to fulfil.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        rankingInteractor.loadDetail().onFulfilled {
            onRankOpenTracking()
        }
    }

    /**
     * Page moves are checked before user reloading, both using the new position.
     */
    fun onRankVisible(item: RankingRankItem) {
        // Update current position.
        scrollPosition = item.position
        maybeLoadMore()
        reloadIfMoved()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
        // observeSkippingFirst ignores the current value, so the explicit render below covers the
        // initial state.
        userInteractor.loading.observeSkippingFirst {
            render()
        }.addTo(disposal)
        // On loaded, the time is saved first so maybeLoadMore is rate-limited from this load.
        rankingInteractor.status.observeSkippingFirst { status ->
            if (status == RankingDetailInteractorStatus.loaded) {
                lastLoadedAt = Date()
                showRankChange()
                showRankingWelcomeIfNeeded()
                reloadAroundCurrent()
            }
            render()
        }.addTo(disposal)
        // Initial render
        render()
        showSectionIntroIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        // Drops the subscriptions made in onResume, which subscribes again on the next resume.
        disposal.disposeAll()
    }

    fun openRewards() {
        // Opens the selector only when filterValidRanks returns at least one rank.
        if (rankingInteractor.filterValidRanks().isEmpty()) return

        navigationManager.show(coordinator.rankingSelectorIntent(rankingInteractor))
    }

    /**
     * Logged-out users are sent to authentication; logged-in users without a rank go to joining,
     * and otherwise nothing happens.
     */
    fun onPrimaryAction() {
        if (!userInteractor.isLoggedIn()) {
            coordinator.authIntent()?.let { navigationManager.show(it) }

            return
        }

        if (rankingInteractor.userRank == null) {
            navigationManager.show(coordinator.rankingJoinIntent(rankingInteractor))
        }
    }
    // endregion
}
