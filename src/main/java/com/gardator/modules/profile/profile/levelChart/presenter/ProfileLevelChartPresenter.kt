/*
 * Runs the level-progress chart on a profile screen as an MVI presenter. performAction turns each
 * action into interactor or tutorial-control calls and emits results. reduce folds each result
 * into a new copy of ProfileLevelChartState. Construction dispatches a tab change that sets the
 * interactor's filter. When level data arrives, the last history point is selected: a point with
 * no object id gets a manual-change card at once, and a match point loads match details, with the
 * card-loading flag set on before the request and off after it. Top-level extensions turn level
 * deltas and team results into graph result enums.
 */
package com.gardator.modules.profile.profile.levelChart.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.findWinningTeam
import com.dalsatia.model.people.User
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.interactor.MatchDetailAndUsers
import com.gardator.modules.profile.interactor.configFor
import com.gardator.modules.profile.profile.levelChart.IProfileLevelProgressionTapTutorialDisplayControl
import com.gardator.modules.profile.profile.levelChart.IProfileLevelProgressionZoomTutorialDisplayControl
import com.gardator.modules.profile.profile.model.HorizontalPagerPageState
import com.gardator.modules.profile.profile.levelChart.model.LevelChartFilterTab
import com.gardator.modules.profile.profile.levelChart.model.MatchTeamScoreItem
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartActionResult
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelPlayerPicture
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelProgressMatchCardData
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelGraphManualChangedCardData
import com.synedor.components.levelgraph.LevelHistoryItemViewModel
import com.synedor.components.levelgraph.LevelHistoryType
import com.synedor.components.levelgraph.LevelProgressCardDataNone
import com.synedor.extensions.formatDate
import com.synedor.utils.Context
import java.math.BigDecimal
import com.dalsatia.model.match.MatchTeam
import com.synedor.components.levelgraph.LevelGraphLevelChangeResult
import com.synedor.components.levelgraph.LevelGraphMatchResult

/**
 * The starting state has the level marked as loading, one pager page and no selected tab. The
 * tutorial flags are read once from the display controls when the presenter is built.
 */
internal class ProfileLevelChartPresenter(
    private val levelProgressInteractor: IProfileLevelProgressInteractor,
    private val tapTutorialDisplayControl: IProfileLevelProgressionTapTutorialDisplayControl,
    private val zoomTutorialDisplayControl: IProfileLevelProgressionZoomTutorialDisplayControl,
    isOwnProfile: Boolean,
) : MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>(
    initialState = ProfileLevelChartState(
        isLevelLoading = true,
        isMatchCardLoading = false,
        isOwnProfile = isOwnProfile,
        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldShow(),
        isTapTutorialVisible = tapTutorialDisplayControl.shouldShow(),
        tabs = defaultTabs,
        levelProgressData = null,
        selectedTab = null,
        showPremiumBanner = false,
        isGraphPointsVisible = true,
        pagerList = listOf(HorizontalPagerPageState(id = ZERO_PAGE_INDEX)),
        currentPage = ZERO_PAGE_INDEX,
        showJoinMatchBanner = false,
        graphViewState = GraphViewState(
            selectedLevelIndex = null,
            scaleX = null,
            scaleY = null,
        ),
        matchCardData = LevelProgressCardDataNone
    )
) {
    companion object {
        /**
         * Serves both as the id of the first pager page and as the default current page.
         */
        private const val ZERO_PAGE_INDEX = 0
    }

    init {
        // Fallback filter option to invoke filter logic in interactor
        val initialFilterOption = defaultTabs.firstOrNull()
        // If defaultTabs is empty the fallback is fiveResults, but changeTab only applies tabs
        // found in defaultTabs, so in that case nothing is emitted.
        val filterOption = initialFilterOption?.type ?: ProgressLevelResultFilterOption.fiveResults
        // The initial selectedTab is null, so the first default tab always differs from it and
        // gets applied here.
        dispatch(ProfileLevelChartAction.changeTab(filterOption))
    }

    override fun performAction(action: ProfileLevelChartAction, results: (result: ProfileLevelChartActionResult) -> Unit) {
        when (action) {
            is ProfileLevelChartAction.subscribe -> {
                // This branch emits no result itself and only asks the interactor to fetch the
                // history.
                levelProgressInteractor.fetchLevelHistory()
            }
            is ProfileLevelChartAction.pageSwipe -> results.invoke(ProfileLevelChartActionResult.page(action.index))
            is ProfileLevelChartAction.changeTab -> {
                // A tab is applied only when it is in defaultTabs and its type differs from
                // requireValue.selectedTab. Otherwise nothing is emitted and the interactor filter
                // is left unchanged.
                defaultTabs.firstOrNull { it.type == action.filterOption && it.type != requireValue.selectedTab?.type }?.also { tab ->
                    levelProgressInteractor.setFilterOption(tab.type)
                    results.invoke(ProfileLevelChartActionResult.changeTab(tab))
                }
            }
            is ProfileLevelChartAction.visibilityChanged -> {
                // When shown, both flags are read again from the controls, so a tutorial already
                // marked shown stays hidden. When hidden, both are forced off whatever the
                // controls say.
                if (action.isVisible) {
                    results.invoke(
                        ProfileLevelChartActionResult.showTutorial(
                            isTapTutorialVisible = tapTutorialDisplayControl.shouldShow(),
                            isZoomTutorialVisible = zoomTutorialDisplayControl.shouldShow()
                        )
                    )
                } else {
                    results.invoke(ProfileLevelChartActionResult.showTutorial(isTapTutorialVisible = false, isZoomTutorialVisible = false))
                }
            }
            is ProfileLevelChartAction.levelLoading -> {
                results.invoke(ProfileLevelChartActionResult.levelLoading(action.isLoading))
            }
            is ProfileLevelChartAction.levelDataLoaded -> {
                // Dispatched before levelDataLoaded is emitted. It selects the last point of
                // history and passes realHistory only for finding the previous point. A null or
                // empty history gives a null item, which clears the card if points are visible.
                dispatchSelectLevelChange(action.levelProgressData?.realHistory, action.levelProgressData?.history)
                results.invoke(
                    ProfileLevelChartActionResult.levelDataLoaded(
                        action.levelProgressData,
                        action.isOwnProfile,
                        action.userFullName,
                        tapTutorialDisplayControl.shouldShow(),
                        zoomTutorialDisplayControl.shouldShow(),
                    )
                )
            }
            is ProfileLevelChartAction.premiumFeatureChanged -> {
                results.invoke(ProfileLevelChartActionResult.premiumFeatureChanged)
            }
            is ProfileLevelChartAction.userSelectLevelChangeOnGraph -> {
                // Tapping a point counts as seeing the zoom tutorial on the allResults tab and the
                // tap tutorial on the fiveResults tab. On any other tab neither is marked.
                if (requireValue.selectedTab?.type == ProgressLevelResultFilterOption.allResults) {
                    zoomTutorialDisplayControl.markShown()
                } else if (requireValue.selectedTab?.type == ProgressLevelResultFilterOption.fiveResults) {
                    tapTutorialDisplayControl.markShown()
                }
                dispatch(
                    ProfileLevelChartAction.selectLevelChange(
                        realHistoryList = action.realHistoryList,
                        levelHistoryItem = action.levelHistoryItem,
                        index = action.index
                    )
                )
            }
            is ProfileLevelChartAction.selectLevelChange -> {
                // With graph points hidden, a selection is ignored completely and the current card
                // is kept. Reducing a changeTab to allResults turns the points off.
                if (!requireValue.isGraphPointsVisible) return
                val selectedItem = action.levelHistoryItem ?: run {
                    results.invoke(ProfileLevelChartActionResult.showNoCard)
                    return
                }
                // A null index returns without emitting anything, so unlike a null item it leaves
                // the previous card in place.
                val selectedIndex = action.index ?: return
                results.invoke(ProfileLevelChartActionResult.changeSelectedLevelIndex(selectedIndex))

                val objectId = selectedItem.objectId

                val previousHistoryList = action.realHistoryList
                // Uses the selected tab's limit, or 0 when no tab is selected.
                val selectedFilterSize = requireValue.selectedTab?.type?.limit ?: 0
                // The previous point depends on whether realHistory holds exactly as many items as
                // the tab's limit. Example with limit 5: if realHistory has 5 items and index 4 is
                // picked, the previous point is realHistory[4]. If it has 3 items and index 2 is
                // picked, it is realHistory[1]. When the sizes differ and index 0 is picked,
                // getOrNull(-1) gives null.
                val previousItem =
                    if (previousHistoryList?.size != selectedFilterSize) {
                        previousHistoryList?.getOrNull(selectedIndex - 1)
                    } else {
                        previousHistoryList?.getOrNull(selectedIndex)
                    }

                // A point without an object id is shown as a manual change card rather than a
                // match card.
                if (objectId == null) {
                    val currentLevel = selectedItem.levelValue
                    // With no previous point the difference is measured from zero. Example: level
                    // 3.5 with nothing before it gives a difference of 3.5.
                    val previousLevel = previousItem?.levelValue ?: BigDecimal.ZERO
                    val levelDifference = currentLevel.subtract(previousLevel)
                    // An objectType of null falls back to manual. Both tutorial flags are read
                    // again at this moment.
                    val manualChangeAction = ProfileLevelChartActionResult.showManualChangedCard(
                        levelChangeDate = selectedItem.date,
                        selectedLevelDifference = levelDifference,
                        historyType = selectedItem.objectType ?: LevelHistoryType.manual,
                        isTapTutorialVisible = tapTutorialDisplayControl.shouldShow(),
                        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldShow(),
                    )
                    results.invoke(manualChangeAction)
                    return
                }

                val currentLevel = selectedItem.levelValue
                // For match points, a missing previous point counts as the same level, so the
                // difference is 0. Example: 3.5 − 3.5 = 0, which maps to none.
                val previousLevel = previousItem?.levelValue ?: selectedItem.levelValue
                val levelDifference = currentLevel.subtract(previousLevel)

                // The raw object id is wrapped so it can be passed to loadMatchDetails.
                val matchId = MatchId(objectId)
                loadMatchCard(levelDifference, matchId, results)
            }
            is ProfileLevelChartAction.changePointsVisibility -> {
                // Marked before the flags are read below, so the emitted zoom flag already
                // reflects this change.
                zoomTutorialDisplayControl.markShown()
                results.invoke(
                    ProfileLevelChartActionResult.pointsVisibility(
                        visibility = action.visibility,
                        scaleX = action.scaleX,
                        scaleY = action.scaleY,
                        isTapTutorialVisible = tapTutorialDisplayControl.shouldShow(),
                        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldShow()
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Selects the last entry of historyList by its lastIndex. realHistoryList is passed through
     * unchanged so selectLevelChange can find the previous point.
     */
    private fun dispatchSelectLevelChange(realHistoryList: List<LevelHistoryItemViewModel>?, historyList: List<LevelHistoryItemViewModel>?) {
        dispatch(
            ProfileLevelChartAction.selectLevelChange(
                realHistoryList = realHistoryList,
                levelHistoryItem = historyList?.lastOrNull(),
                index = historyList?.lastIndex
            )
        )
    }

    /**
     * Emits loading on right away, then emits the card result and loading off later from the
     * promise callbacks. Results can therefore reach reduce after performAction has returned.
     */
    private fun loadMatchCard(
        levelDifference: BigDecimal,
        matchId: MatchId,
        results: (result: ProfileLevelChartActionResult) -> Unit
    ) {
        val isLoadingAction = ProfileLevelChartActionResult.matchCardLoading(true)
        results.invoke(isLoadingAction)

        // On error the card is cleared so it does not show another match. The always block clears
        // the loading flag on both success and failure.
        levelProgressInteractor.loadMatchDetails(matchId)
            .onFulfilled { matchDetailAndUsers ->
                val tutorialVisibilityAction = ProfileLevelChartActionResult.showMatchDetailCard(
                    matchDetailAndUsers = matchDetailAndUsers,
                    levelDifference = levelDifference,
                    matchId = matchId,
                    isTapTutorialVisible = tapTutorialDisplayControl.shouldShow(),
                    isZoomTutorialVisible = zoomTutorialDisplayControl.shouldShow(),
                )
                // The tutorial flags are read when the details arrive, not when the request
                // starts.
                results.invoke(tutorialVisibilityAction)
            }
            .fail {
                // Errors clear the card
                results.invoke(ProfileLevelChartActionResult.showNoCard)
            }
            .always {
                val hideLoadingAction = ProfileLevelChartActionResult.matchCardLoading(false)
                results.invoke(hideLoadingAction)
            }
    }

    override fun reduce(currentViewState: ProfileLevelChartState, result: ProfileLevelChartActionResult): ProfileLevelChartState {
        return when (result) {
            is ProfileLevelChartActionResult.page -> {
                // Only the page index changes; the pager list is left as it is.
                currentViewState.copy(currentPage = result.index)
            }
            is ProfileLevelChartActionResult.showTutorial -> {
                currentViewState.copy(
                    isTapTutorialVisible = result.isTapTutorialVisible,
                    isZoomTutorialVisible = result.isZoomTutorialVisible
                )
            }
            is ProfileLevelChartActionResult.changeTab -> {
                // A new tab rebuilds the pager, goes back to page 0 and works out the premium
                // banner again. Graph points are turned off only for allResults.
                currentViewState.copy(
                    selectedTab = result.selectedTab,
                    showPremiumBanner = isFilterLocked(result.selectedTab),
                    pagerList = createPagerPages(result.selectedTab.type),
                    currentPage = ZERO_PAGE_INDEX,
                    isGraphPointsVisible = result.selectedTab.type != ProgressLevelResultFilterOption.allResults
                )
            }
            is ProfileLevelChartActionResult.levelLoading -> {
                // Only the level loading flag changes; the other fields are kept.
                currentViewState.copy(isLevelLoading = result.isLoading)
            }
            is ProfileLevelChartActionResult.levelDataLoaded -> {
                // The graph selection moves to the last history index and both scales reset to
                // null. The join-match banner shows only when history has exactly one non-match
                // entry and the sport's config enables the level progress graph view.
                currentViewState.copy(
                    levelProgressData = result.levelProgressData,
                    isOwnProfile = result.isOwnProfile,
                    isZoomTutorialVisible = result.isZoomTutorialVisible,
                    isTapTutorialVisible = result.isTapTutorialVisible,
                    userFullName = result.userFullName,
                    showJoinMatchBanner = isSingleManualHistory(result.levelProgressData?.history) && levelProgressInteractor.getSportId().configFor().showLevelProgressGraphView,
                    graphViewState = GraphViewState(
                        selectedLevelIndex = result.levelProgressData?.history?.lastIndex,
                        scaleX = null,
                        scaleY = null,
                    )
                )
            }
            is ProfileLevelChartActionResult.premiumFeatureChanged -> {
                // Recomputes the lock for the tab that is already selected, for example after the
                // user's premium status changes.
                currentViewState.copy(
                    showPremiumBanner = isFilterLocked(currentViewState.selectedTab)
                )
            }
            is ProfileLevelChartActionResult.matchCardLoading -> {
                // The card loading flag is set here independently of matchCardData.
                currentViewState.copy(
                    isMatchCardLoading = result.isLoading
                )
            }

            is ProfileLevelChartActionResult.showMatchDetailCard -> {
                // Builds the card during reduce, so the winner, score and highlight data come from
                // the loaded match at that time.
                val matchCard = createMatchCardData(result.matchDetailAndUsers, result.levelDifference, result.matchId)

                currentViewState.copy(
                    matchCardData = matchCard,
                    isTapTutorialVisible = result.isTapTutorialVisible,
                    isZoomTutorialVisible = result.isZoomTutorialVisible
                )
            }
            is ProfileLevelChartActionResult.showManualChangedCard -> {
                // A null date gives an empty string. Both enums come from the sign of the
                // difference. Example: −0.2 gives lost and down, and 0 gives drawn and none.
                val levelChangeCard = LevelGraphManualChangedCardData(
                    levelChangedDate = result.levelChangeDate?.formatDate("dd/MM/yyyy") ?: "",
                    matchResult = result.selectedLevelDifference.deltaToMatchResult(),
                    levelChangeResult = result.selectedLevelDifference.toLevelChangeResult(),
                    levelDifferenceValue = result.selectedLevelDifference,
                    historyType = result.historyType
                )

                currentViewState.copy(
                    matchCardData = levelChangeCard,
                    isTapTutorialVisible = result.isTapTutorialVisible,
                    isZoomTutorialVisible = result.isZoomTutorialVisible
                )
            }
            is ProfileLevelChartActionResult.pointsVisibility -> {
                // If graphViewState is null it stays null, and the new scales are dropped.
                currentViewState.copy(
                    isTapTutorialVisible = result.isTapTutorialVisible,
                    isZoomTutorialVisible = result.isZoomTutorialVisible,
                    isGraphPointsVisible = result.visibility,
                    graphViewState = currentViewState.graphViewState?.copy(
                        scaleX = result.scaleX,
                        scaleY = result.scaleY
                    )
                )
            }
            is ProfileLevelChartActionResult.changeSelectedLevelIndex -> {
                // Selecting a point moves to the second page when there are exactly two pages (the
                // allResults layout), and otherwise to page 0.
                currentViewState.copy(
                    graphViewState = currentViewState.graphViewState?.copy(
                        selectedLevelIndex = result.selectedLevelIndex
                    ),
                    currentPage = if (currentViewState.pagerList.size == 2) { 1 } else { ZERO_PAGE_INDEX }
                )
            }
            is ProfileLevelChartActionResult.showNoCard -> {
                // Clears only the card; the selected index and the loading flags are kept.
                currentViewState.copy(
                    matchCardData = LevelProgressCardDataNone
                )
            }
            else -> currentViewState
        }
    }

    private fun createMatchCardData(
        matchDetailAndUsers: MatchDetailAndUsers,
        levelDifference: BigDecimal,
        matchId: MatchId
    ): ProfileLevelProgressMatchCardData {
        // Destructures the loaded pair into the match and the users fetched with it.
        val (match, users) = matchDetailAndUsers
        val matchTeams: List<MatchTeamScoreItem> = buildTeamScoreItems(match, users)
        // The result is taken from the team that contains the interactor's userId. It is null if
        // no team contains the user or the team has no result.
        val matchResult = match.findTeamByUser(levelProgressInteractor.userId)?.teamResult?.toMatchResult()
        return ProfileLevelProgressMatchCardData(
            matchId = matchId.value,
            matchTypeText = Context.getString2(if (match.visibility == MatchVisibility.visible) R.string.w1 else R.string.v1),
            matchDate = match.startDate.formatDate("dd/MM/yyyy"),
            team1Players = matchTeams.getOrNull(0)?.users.orEmpty(),
            team2Players = matchTeams.getOrNull(1)?.users.orEmpty(),
            team1Scores = matchTeams.getOrNull(0)?.scores.orEmpty(),
            team2Scores = matchTeams.getOrNull(1)?.scores.orEmpty(),
            levelChangeResult = levelDifference.toLevelChangeResult(),
            matchResult = matchResult,
            levelDifferenceValue = levelDifference,
        )
    }

    /**
     * Locked unless the user is premium or the tab is fiveResults. A null tab counts as locked for
     * a user who is not premium.
     */
    private fun isFilterLocked(selectedTab: LevelChartFilterTab?) = !levelProgressInteractor.isCurrentUserIsPremium() && selectedTab?.type !is ProgressLevelResultFilterOption.fiveResults

    private fun createPagerPages(type: ProgressLevelResultFilterOption) =
        if (type == ProgressLevelResultFilterOption.allResults) {
            listOf(
                HorizontalPagerPageState(id = 0),
                HorizontalPagerPageState(id = 1)
            )
        } else {
            listOf(
                HorizontalPagerPageState(id = 0),
            )
        }

    /**
     * For each team, winner is true when it equals the winning team. Players are highlighted when
     * their team id matches the winning team's id. Scores take this team's entry from each result,
     * and results with no entry for the team are skipped.
     */
    private fun buildTeamScoreItems(match: Match, users: List<User>) = match.findWinningTeam().let { winningTeam ->
        match.teams.map { team ->
            MatchTeamScoreItem(
                winner = (winningTeam == team),
                users = team.players.map { player ->
                    val isMyTeam = winningTeam?.id == team.id
                    // The profile picture from the loaded users is preferred over the player's own
                    // picture. A missing name becomes an empty string.
                    val userProfile = users.firstOrNull { user -> user.id == player.userId }

                    ProfileLevelPlayerPicture(
                        id = player.userId?.value,
                        name = player.name ?: "",
                        image = userProfile?.picture ?: player.picture,
                        isHighlighted = isMyTeam
                    )
                },
                scores = match.results.mapNotNull { result ->
                    result.scores.firstOrNull { score -> score.teamId == team.id }?.score
                }
            )
        }
    }

    /**
     * True only for a history of exactly one entry whose type is not match. Null and empty lists
     * give false.
     */
    fun isSingleManualHistory(history: List<LevelHistoryItemViewModel>?) = history != null && history.size == 1 && history[0].objectType != LevelHistoryType.match
}

/**
 * The single tab list used for the initial state, for tab lookup and for the fallback filter.
 */
val defaultTabs = ProfileLevelChartState.defaultTabs

/**
 * Public wrapper around the private sign-based mapping below.
 */
fun BigDecimal.toLevelChangeResult() = this.deltaToLevelChangeResult()

/**
 * Public wrapper for mapping a team result to a graph match result.
 */
fun MatchTeam.Result.toMatchResult() = this.resultToMatchResult()

/**
 * Public wrapper used for manual-change cards, where there is no team result and the sign of the
 * delta stands in.
 */
fun BigDecimal.deltaToMatchResult() = this.deltaSignToMatchResult()

/**
 * Kotlin comparison operators use compareTo, which ignores BigDecimal scale, so 0.00 maps to none
 * just as 0 does.
 */
private fun BigDecimal.deltaToLevelChangeResult() =
    when {
        this > BigDecimal.ZERO -> LevelGraphLevelChangeResult.up
        this < BigDecimal.ZERO -> LevelGraphLevelChangeResult.down
        else -> LevelGraphLevelChangeResult.none
    }

private fun MatchTeam.Result.resultToMatchResult() =
    when (this) {
        MatchTeam.Result.won -> LevelGraphMatchResult.win
        MatchTeam.Result.lost -> LevelGraphMatchResult.lost
        MatchTeam.Result.drawn -> LevelGraphMatchResult.drawn
    }

/**
 * A positive delta maps to win, a negative one to lost, and zero, at any scale, to drawn.
 */
private fun BigDecimal.deltaSignToMatchResult() =
    when {
        this > BigDecimal.ZERO -> LevelGraphMatchResult.win
        this < BigDecimal.ZERO -> LevelGraphMatchResult.lost
        else -> LevelGraphMatchResult.drawn
    }
