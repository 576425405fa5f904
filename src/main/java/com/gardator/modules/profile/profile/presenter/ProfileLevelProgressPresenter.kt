/*
 * Drives the profile level-progress screen as an MVI presenter. handle turns each action into
 * results, calling the interactor and the tap and zoom tutorial controls along the way, and reduce
 * folds every result into a new state through copy. At startup it dispatches a change to the first
 * tab. Loaded level data then selects the last history point, which either builds a manual-change
 * card on the spot or fetches match detail to build a match card. Tutorial flags are read again
 * from the display controls at most steps, so a tutorial marked as skipped disappears with the
 * next result.
 */
package com.gardator.modules.profile.profile.presenter

import androidx.compose.ui.graphics.Color
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.teamFor
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.people.User
import com.gardator.modules.profile.R
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.interactor.MatchDetailAndUsers
import com.gardator.modules.profile.profile.middleware.IProfileLevelProgressionTapTutorialDisplayControl
import com.gardator.modules.profile.profile.middleware.IProfileLevelProgressionZoomTutorialDisplayControl
import com.gardator.modules.profile.profile.model.GraphViewState
import com.gardator.modules.profile.profile.model.HorizontalPagerPageState
import com.gardator.modules.profile.profile.model.LevelHistoryItemViewModel
import com.gardator.modules.profile.profile.model.MatchTeamScoreItem
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressResult
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState
import com.gardator.modules.profile.profile.model.ProgressLevelFilterTab
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.compose.components.carousel.IHorizontalCarouselPage
import com.synedor.compose.components.players.GardatorPlayerPictureItem
import com.synedor.compose.theme.gardator
import com.synedor.extensions.formattedDate
import com.synedor.utils.Context
import java.math.BigDecimal

/**
 * The initial state has no selected tab, so the first changeTab passes the guard in handle.
 * Tutorial flags are read once from the controls here, and the pager starts with a single page.
 */
class ProfileLevelProgressPresenter(
    private val interactor: IProfileLevelProgressInteractor,
    private val tapTutorialDisplayControl: IProfileLevelProgressionTapTutorialDisplayControl,
    private val zoomTutorialDisplayControl: IProfileLevelProgressionZoomTutorialDisplayControl
) : MVIPresenter<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>(
    ProfileLevelProgressState(
        isInitialLoading = true,
        isMatchCardLoading = false,
        isOwnProfile = false,
        isTutorialZoomVisible = zoomTutorialDisplayControl.shouldDisplayTutorial,
        isTutorialTapVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
        tabItems = tabList,
        selectedTab = null,
        showPremiumBanner = false,
        showJoinMatch = false,
        pagerList = listOf(HorizontalPagerPageState(0)),
        pagerIndex = 0,
        isGraphPointsVisible = true,
        graphViewState = GraphViewState(null, null, null),
        cardItem = null,
        matchCardData = ProfileLevelProgressCardData.None,
        reliabilityBannerData = null
    )
) {

    init {
        // Falls back to fiveResults when tabList is empty, but an empty tabList makes the lookup
        // in handle find nothing, so no tab is selected then.
        dispatch(ProfileLevelProgressAction.changeTab(tabList.firstOrNull()?.type ?: ProgressLevelResultFilterOption.fiveResults))
    }

    override fun handle(
        action: ProfileLevelProgressAction,
        results: (ProfileLevelProgressResult) -> Unit
    ) {
        when (action) {
            is ProfileLevelProgressAction.changeTab -> {
                // Acts only when the option belongs to a tab in tabList and differs from the
                // selected one, so tapping the current tab again does nothing. The interactor gets
                // the new filter before the changeTab result is emitted.
                tabList.firstOrNull {
                    it.type == action.filterOption && currentViewState.selectedTab?.type != action.filterOption
                }?.let {
                    interactor.changeResultFilter(it.type)
                    results.invoke(ProfileLevelProgressResult.changeTab(it))
                }
            }

            is ProfileLevelProgressAction.pageSwipe -> {
                results.invoke(ProfileLevelProgressResult.page(action.index))
            }

            is ProfileLevelProgressAction.visibilityChanged -> {
                // Tutorials are offered only while the screen is visible, and even then only as
                // far as the controls allow; hiding the screen forces both off.
                if (action.isVisible) {
                    results.invoke(
                        ProfileLevelProgressResult.showTutorial(
                            isTapTutorialVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
                            isZoomTutorialVisible = zoomTutorialDisplayControl.shouldDisplayTutorial
                        )
                    )
                } else {
                    results.invoke(
                        ProfileLevelProgressResult.showTutorial(
                            isTapTutorialVisible = false,
                            isZoomTutorialVisible = false
                        )
                    )
                }
            }

            is ProfileLevelProgressAction.levelLoading -> {
                results.invoke(ProfileLevelProgressResult.levelLoading(action.isLoading))
            }

            is ProfileLevelProgressAction.levelDataLoaded -> {
                // realHistory is the list used to find the previous point for the level
                // difference, while history supplies the point that gets selected.
                val addFakeMultipleLevelHistory = action.levelProgressData?.realHistory
                val history = action.levelProgressData?.history

                // Selects the last history point so that a card is shown without the user tapping
                // the graph.
                selectLastLevel(addFakeMultipleLevelHistory, history)

                results.invoke(
                    ProfileLevelProgressResult.levelDataLoaded(
                        cardItem = action.cardItem,
                        levelProgressData = action.levelProgressData,
                        isOwnProfile = action.isOwnProfile,
                        userFullName = action.userFullName,
                        isTapTutorialVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
                        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldDisplayTutorial,
                        reliabilityBannerData = action.confidence
                    )
                )
            }

            is ProfileLevelProgressAction.premiumFeatureChanged -> {
                results.invoke(ProfileLevelProgressResult.premiumFeatureChanged)
            }

            is ProfileLevelProgressAction.userSelectLevelChangeOnGraph -> {
                // A graph tap on the all-results tab marks the zoom tutorial done, and one on the
                // five-results tab marks the tap tutorial done. With no selected tab, the elvis
                // turns null into allResults, which does not equal fiveResults, so neither
                // tutorial is touched.
                if (currentViewState.selectedTab?.type == ProgressLevelResultFilterOption.allResults) {
                    zoomTutorialDisplayControl.tutorialSkipped()
                } else if ((currentViewState.selectedTab?.type
                        ?: ProgressLevelResultFilterOption.allResults) == ProgressLevelResultFilterOption.fiveResults
                ) {
                    tapTutorialDisplayControl.tutorialSkipped()
                }

                dispatch(
                    ProfileLevelProgressAction.selectLevelChange(
                        action.realHistoryList,
                        action.levelHistoryItem,
                        action.index
                    )
                )
            }

            is ProfileLevelProgressAction.selectLevelChange -> {
                // Selections are dropped while graph points are hidden. The all-results tab hides
                // them until changePointsVisibility shows them again.
                if (!currentViewState.isGraphPointsVisible) return

                // A selection with no item clears the card.
                if (action.levelHistoryItem == null) {
                    results.invoke(ProfileLevelProgressResult.showNoCard)
                    return
                }

                // A missing index stops here and leaves the current card in place.
                val selectedLevelIndex = action.index ?: return

                results.invoke(ProfileLevelProgressResult.changeSelectedLevelIndex(selectedLevelIndex = action.index))

                val selectedLevelItem = action.levelHistoryItem
                val matchId = selectedLevelItem.objectId

                val realHistory = action.realHistoryList
                // This is the selected tab's numeric value, or 0 without a tab, so with no tab the
                // previous point is taken one index earlier.
                val realXTabChangeType = currentViewState.selectedTab?.type?.value ?: 0

                // When the real history holds exactly as many points as the selected tab's value,
                // the previous item shares the selected index; otherwise it sits one index earlier.
                val previousHistoryItem = if (realHistory != null && realHistory.size == realXTabChangeType) {
                    // Example: with a tab value of 5 and 5 real points, selecting index 4 compares
                    // against realHistory[4]. With 6 real points it compares against
                    // realHistory[3], and index 0 then finds no previous point.
                    realHistory.getOrNull(selectedLevelIndex)
                } else {
                    realHistory?.getOrNull(selectedLevelIndex - 1)
                }

                if (matchId == null) {
                    // case null match-id
                    val levelDifference =
                        selectedLevelItem.levelValue.subtract(previousHistoryItem?.levelValue ?: BigDecimal.ZERO)

                    results.invoke(
                        ProfileLevelProgressResult.showManualChangedCard(
                            selectedLevelItem.date,
                            levelDifference,
                            isTapTutorialVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
                            isZoomTutorialVisible = zoomTutorialDisplayControl.shouldDisplayTutorial
                        )
                    )
                } else {
                    // case not-null match-id
                    val levelDifference =
                        selectedLevelItem.levelValue.subtract(previousHistoryItem?.levelValue ?: selectedLevelItem.levelValue)

                    // The card is built only after the match detail arrives, in reduce via
                    // showMatchDetailCard.
                    fetchMatchDetail(levelDifference, MatchId(matchId), results)
                }
            }

            is ProfileLevelProgressAction.changePointsVisibility -> {
                // Any change to point visibility or scale counts as completing the zoom tutorial.
                zoomTutorialDisplayControl.tutorialSkipped()
                results.invoke(
                    ProfileLevelProgressResult.pointsVisibility(
                        action.visibility,
                        action.scaleX,
                        action.scaleY,
                        isTapTutorialVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
                        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldDisplayTutorial
                    )
                )
            }
        }
    }

    override fun reduce(
        currentViewState: ProfileLevelProgressState,
        result: ProfileLevelProgressResult
    ): ProfileLevelProgressState {
        return when (result) {
            is ProfileLevelProgressResult.page -> {
                currentViewState.copy(
                    pagerIndex = result.index
                )
            }

            is ProfileLevelProgressResult.showTutorial -> {
                // The tutorial flags are the only fields that change here.
                currentViewState.copy(
                    isTutorialTapVisible = result.isTapTutorialVisible,
                    isTutorialZoomVisible = result.isZoomTutorialVisible,
                    levelProgressData = currentViewState.levelProgressData
                )
            }

            is ProfileLevelProgressResult.changeTab -> {
                // A tab change always returns to the first page. allResults gets two pages and
                // hidden graph points, and the premium banner is recomputed for the new tab.
                currentViewState.copy(
                    selectedTab = result.selectedTab,
                    showPremiumBanner = premiumBannerVisibility(result.selectedTab),
                    pagerList = generatePagerList(result.selectedTab.type),
                    pagerIndex = 0,
                    isGraphPointsVisible = result.selectedTab.type != ProgressLevelResultFilterOption.allResults
                )
            }

            is ProfileLevelProgressResult.levelLoading -> {
                currentViewState.copy(
                    isInitialLoading = result.isLoading
                )
            }

            is ProfileLevelProgressResult.levelDataLoaded -> {
                // The graph's selected index is reset to the last history index with no scale. The
                // join-match banner depends on the new history only.
                currentViewState.copy(
                    isTutorialTapVisible = result.isTapTutorialVisible,
                    isTutorialZoomVisible = result.isZoomTutorialVisible,
                    levelProgressData = result.levelProgressData,
                    showJoinMatch = joinMatchBannerVisibility(result.levelProgressData?.history),
                    isOwnProfile = result.isOwnProfile,
                    userName = result.userFullName,
                    graphViewState = GraphViewState(result.levelProgressData?.history?.lastIndex, null, null),
                    cardItem = result.cardItem,
                    reliabilityBannerData = result.reliabilityBannerData
                )
            }

            is ProfileLevelProgressResult.premiumFeatureChanged -> {
                currentViewState.copy(
                    showPremiumBanner = premiumBannerVisibility(currentViewState.selectedTab)
                )
            }

            is ProfileLevelProgressResult.matchCardLoading -> {
                currentViewState.copy(
                    isMatchCardLoading = result.isLoading
                )
            }

            is ProfileLevelProgressResult.showMatchDetailCard -> {
                currentViewState.copy(
                    matchCardData = matchDetailCardData(
                        result.matchDetailAndUsers,
                        result.levelDifference,
                        result.matchId
                    ),
                    isTutorialTapVisible = result.isTapTutorialVisible,
                    isTutorialZoomVisible = result.isZoomTutorialVisible
                )
            }

            is ProfileLevelProgressResult.showManualChangedCard -> {
                // A missing date becomes an empty string rather than leaving the card without a
                // date field.
                val formattedDate = result.levelChangeDate?.formattedDate("dd/MM/yyyy").orEmpty()
                val level = levelChangeResult(result.selectedLevelDifference)
                // Here matchResult is applied to the level difference, whereas the match card
                // applies it to the user's team result.
                val levelResult = matchResult(result.selectedLevelDifference)
                val selectedLevelDifference = result.selectedLevelDifference
                val cardData = ProfileLevelProgressCardData.ProfileLevelProgressManualChangedCardData(
                    formattedDate,
                    levelResult,
                    level,
                    selectedLevelDifference
                )

                currentViewState.copy(
                    matchCardData = cardData,
                    isTutorialTapVisible = result.isTapTutorialVisible,
                    isTutorialZoomVisible = result.isZoomTutorialVisible
                )
            }

            is ProfileLevelProgressResult.pointsVisibility -> {
                // If graphViewState is null, it stays null and the scale values are dropped.
                currentViewState.copy(
                    isGraphPointsVisible = result.visibility,
                    graphViewState = currentViewState.graphViewState?.copy(
                        scaleX = result.scaleX,
                        scaleY = result.scaleY
                    ),
                    isTutorialTapVisible = result.isTapTutorialVisible,
                    isTutorialZoomVisible = result.isZoomTutorialVisible
                )
            }

            is ProfileLevelProgressResult.changeSelectedLevelIndex -> {
                // Only the all-results tab produces two pages, so selecting a point there moves
                // the pager to the second page; otherwise the pager stays on page 0.
                currentViewState.copy(
                    graphViewState = currentViewState.graphViewState?.copy(
                        selectedLevelIndex = result.selectedLevelIndex
                    ),
                    pagerIndex = if (currentViewState.pagerList.size == 2) 1 else 0
                )
            }

            is ProfileLevelProgressResult.showNoCard -> {
                currentViewState.copy(
                    matchCardData = ProfileLevelProgressCardData.None
                )
            }

            else -> {
                // Results without a branch above leave the state unchanged.
                currentViewState
            }
        }
    }

    /**
     * The all-results filter gets a second carousel page alongside the graph page; every other
     * filter, including null, gets one page.
     */
    private fun generatePagerList(type: ProgressLevelResultFilterOption?): List<IHorizontalCarouselPage> {
        val pagerList = if (type == ProgressLevelResultFilterOption.allResults) {
            listOf(HorizontalPagerPageState(0), HorizontalPagerPageState(1))
        } else {
            listOf(HorizontalPagerPageState(0))
        }
        return pagerList
    }

    /**
     * Builds the match card from the fetched match. The first two mapped teams fill the two team
     * slots; further teams are ignored, and a missing team leaves empty player and score lists.
     */
    private fun matchDetailCardData(
        matchDetailAndUsers: MatchDetailAndUsers,
        levelDifference: BigDecimal,
        matchId: MatchId
    ): ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData {
        val match = matchDetailAndUsers.match
        val users = matchDetailAndUsers.users

        val teamsWithScores = mapTeamsWithScores(match, users)

        val matchHash = matchId.value
        val matchDate = match.startDate.formattedDate("dd/MM/yyyy")
        // Only MatchVisibility.visible counts as public; every other visibility gets the private
        // label.
        val isPublicMatch = match.visibility == MatchVisibility.visible
        val publicString = if (isPublicMatch) {
            Context.getString2(R.string.profile_level_progress_public_match)
        } else {
            Context.getString2(R.string.profile_level_progress_private_match)
        }
        val team1Players = teamsWithScores.getOrNull(0)?.users.orEmpty()
        val team2Players = teamsWithScores.getOrNull(1)?.users.orEmpty()
        val score1 = teamsWithScores.getOrNull(0)?.scores.orEmpty()
        val score2 = teamsWithScores.getOrNull(1)?.scores.orEmpty()
        val level = levelChangeResult(levelDifference)
        // The win/loss label comes from the team the current user played in. If the user is not
        // found in the match, levelResult is null.
        val userTeam = match.teamFor(interactor.userId)?.teamResult
        val levelResult = userTeam?.let { matchResult(it) }

        val cardData = ProfileLevelProgressCardData.ProfileLevelProgressMatchCardData(
            matchHash,
            publicString,
            matchDate,
            team1Players,
            team2Players,
            score1,
            score2,
            levelResult,
            level,
            levelDifference
        )

        return cardData
    }

    /**
     * Dispatches a selection of the last point. An empty or null history sends a null item, which
     * clears the card.
     */
    private fun selectLastLevel(
        addFakeMultipleLevelHistory: List<LevelHistoryItemViewModel>?,
        history: List<LevelHistoryItemViewModel>?
    ) {
        dispatch(
            ProfileLevelProgressAction.selectLevelChange(
                addFakeMultipleLevelHistory,
                history?.lastOrNull(),
                history?.lastIndex
            )
        )
    }

    /**
     * Puts the match card into a loading state around the fetch. Success emits the match card,
     * failure clears the card through showNoCard, and the always handler ends loading.
     */
    private fun fetchMatchDetail(
        levelDifference: BigDecimal,
        matchId: MatchId,
        results: (ProfileLevelProgressResult) -> Unit
    ) {

        // Loading starts before the request so the UI can show progress at once.
        results.invoke(ProfileLevelProgressResult.matchCardLoading(isLoading = true))

        interactor.fetchMatchDetail(matchId)
            .onFulfilled {
                results.invoke(
                    ProfileLevelProgressResult.showMatchDetailCard(
                        it,
                        levelDifference,
                        matchId,
                        isTapTutorialVisible = tapTutorialDisplayControl.shouldDisplayTutorial,
                        isZoomTutorialVisible = zoomTutorialDisplayControl.shouldDisplayTutorial
                    )
                )
            }
            .fail {
                results.invoke(ProfileLevelProgressResult.showNoCard)
            }
            .always {
                results.invoke(ProfileLevelProgressResult.matchCardLoading(isLoading = false))
            }
    }

    /**
     * The five-results tab never shows the premium banner. Every other tab, including no tab,
     * shows it to users who are not premium.
     */
    private fun premiumBannerVisibility(selectedTab: ProgressLevelFilterTab?): Boolean {
        val isPremiumUser = interactor.isCurrentUserPremium
        return if (selectedTab?.type is ProgressLevelResultFilterOption.fiveResults) false else !isPremiumUser
    }

    /**
     * Builds one item per match team, holding its players, its winner flag and its scores. The
     * scores list has one entry per result in match.results, null where that result has no score
     * for the team. For example, three sets with the team missing from the second give [s1, null,
     * s3].
     */
    private fun mapTeamsWithScores(match: Match, users: List<User>): List<MatchTeamScoreItem> {
        val winTeam = match.winnerTeam()
        val teamWithScores = match.teams.map { matchTeam ->
            val scores = match.results.map {
                it.scores.firstOrNull { it.teamId == matchTeam.id }?.score
            }
            val matchPlayers = matchTeam.players.map {
                // Every player of the winning team is marked as a winner and tinted turquoise.
                // When winnerTeam returns null, no team is marked.
                val isWinTeam = winTeam?.id == matchTeam.id
                // The picture from the fetched users list is preferred, and the player's own
                // picture is used when the user is not found or has no picture.
                val user = users.firstOrNull { user -> user.id == it.userId }
                GardatorPlayerPictureItem(
                    it.id.value,
                    it.name.orEmpty(),
                    user?.picture ?: it.picture,
                    isWinTeam,
                    if (isWinTeam) {
                        Color.gardator.turquoise
                    } else {
                        null
                    },
                    null
                )
            }

            MatchTeamScoreItem(
                matchPlayers,
                winTeam == matchTeam,
                scores
            )
        }
        return teamWithScores
    }

    /**
     * The join-match banner shows only when the history has exactly one entry and that entry's
     * objectType is "MANUAL". Null, empty or longer histories hide it.
     */
    fun joinMatchBannerVisibility(history: List<LevelHistoryItemViewModel>?): Boolean {
        return if (history?.size == 1 && history[0].objectType == "MANUAL") {
            true
        } else {
            false
        }
    }
}
