/*
 * Drives the profile statistics screen as an MVI loop: performAction turns user actions and pushed
 * data into ProfileStatsResult values, and reduce turns each result plus the current state into a
 * new ProfileStatsState. Loads emit a started result first, then call the interactor
 * asynchronously and emit ended or error from its callbacks. Most reducers rebuild every section
 * through the build* functions, reading the interactor's current values for player stats,
 * top-performer averages, partner users and levels, and the tightest match. Those interactor
 * values are the state shared across results. A time-frame change rebuilds only the per-period
 * sections and copies the rest of the current state. Motivational messages compare the player with
 * the top-performer averages and pick localized strings.
 */
package com.gardator.modules.profile.stats.presenter

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.findWinningTeam
import com.dalsatia.model.people.User
import com.dalsatia.model.player.GameStats
import com.dalsatia.model.player.Partner
import com.dalsatia.model.player.PlayerStats
import com.dalsatia.model.player.PlayersAverageStats
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.stats.interactor.ProfileStatsInteractor
import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsErrorState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnerItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchPlayer
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchTeam
import com.gardator.modules.profile.stats.model.ProfileStatsLevelProgressState
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsMotivationalMessage
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsResult
import com.gardator.modules.profile.stats.model.ProfileStatsSetsByTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorAction
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorItem
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorState
import com.gardator.modules.profile.stats.model.ProfileStatsState
import com.gardator.modules.profile.stats.model.ProfileStatsTimeFrameSelector
import com.gardator.modules.profile.stats.model.ProfileStatsTimeFrameSelectorState
import com.gardator.modules.profile.stats.model.createDefault
import com.gardator.modules.profile.stats.model.title
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.getRelativeTime
import com.synedor.utils.Context
import kotlin.math.abs

/**
 * The initial state has every data section loading, no error, and the default time-frame
 * selection, so the screen shows loading until the first result arrives. The interactor serves two
 * roles: it runs the asynchronous loads, and reducers read its last stored values when a result
 * carries only part of the data. Profiles open through the internal intent provider and web pages
 * through the external one, both shown through the navigation manager.
 */
class ProfileStatsPresenter(
    private val interactor: ProfileStatsInteractor,
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,

) : MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>(
    ProfileStatsState(
        errorState = ProfileStatsErrorState.noError,
        sportSelectorState = ProfileStatsSportSelectorState.loading,
        globalPlayingTimeState = ProfileStatsGlobalPlayingTimeState.loading,
        globalMatchesState = ProfileStatsGlobalMatchesState.loading,
        globalStreaksState = ProfileStatsGlobalStreaksState.loading,
        globalPartnersState = ProfileStatsGlobalPartnersState.loading,
        globalTightestMatchState = ProfileStatsGlobalTightestMatchState.loading,
        timeFrameSelectedState = ProfileStatsTimeFrameSelectorState.createDefault(),
        levelProgressState = ProfileStatsLevelProgressState.loading,
        playingTimeByTimeState = ProfileStatsPlayingTimeByTimeState.loading,
        matchesByTimeState = ProfileStatsMatchesByTimeState.loading,
        setsByTimeState = ProfileStatsSetsByTimeState.loading
    )
) {
    private fun buildStreaksMotivationalMessage(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?
    ): ProfileStatsMotivationalMessage? =
        if (playerStats != null && topPerformersStats != null) {
            // Streaks always use the 365-day window, whatever time frame is selected. The player's
            // current streak is compared with the top performers' longest streak, not their
            // current one.
            val currentStreakValue = playerStats.last365DaysGameStats.currentStreak
            val topPerformersLongestStreakValue =
                topPerformersStats.last365DaysGameStats.longestStreak
            // The comparison is >=, so a tie counts as above. Example: a current streak of 6
            // against a longest streak of 6 picks the above title and the above message.
            val isPlayerStreakLonger = currentStreakValue >= topPerformersLongestStreakValue
            ProfileStatsMotivationalMessage(
                if (isPlayerStreakLonger)
                    Context.getString2(R.string.profile_stats_streaks_above_title)
                else
                    Context.getString2(R.string.profile_stats_streaks_below_title),
                if (isPlayerStreakLonger)
                    Context.getString2(R.string.profile_stats_streaks_above_message)
                else
                    Context.getString2(R.string.profile_stats_streaks_below_message),
            )
        } else {
            // With either side missing there is nothing to compare, so the streaks item carries no
            // message.
            null
        }

    private fun handleGlobalStreaksAction(
        action: ProfileStatsGlobalStreaksAction,
        results: (ProfileStatsResult) -> Unit
    ) {
    }

    private fun handleGlobalPlayingTimeAction(
        action: ProfileStatsGlobalPlayingTimeAction,
        results: (ProfileStatsResult) -> Unit
    ) {
    }

    private fun reducePartnersInfoResult(
        currentViewState: ProfileStatsState,
        result: ProfileStatsResult.LoadPartnersInfoResult
    ): ProfileStatsState {
        // A partners result carries only users and levels, so the stats for every other section
        // come from the interactor's stored values.
        val playerStats = interactor.getStats().value
        val averageStats = interactor.getAverageStats().value
        val timeFrame = currentViewState.timeFrameSelectedState

        // Any result that is not ended is cast to error, so a new LoadPartnersInfoResult subtype
        // would throw ClassCastException here.
        return if (result is ProfileStatsResult.LoadPartnersInfoResult.ended) {
            buildEndedViewState(
                playerStats,
                averageStats,
                timeFrame,
                result.users,
                result.levels
            )
        } else {
            buildPartnersErrorViewState(
                playerStats,
                averageStats,
                timeFrame,
                (result as ProfileStatsResult.LoadPartnersInfoResult.error).message
            )
        }
    }

    /**
     * Rebuilds the whole screen after partner data arrives. Partners come from the fresh users and
     * levels, the tightest match from the interactor's stored match and users, and every other
     * section from the stats passed in. The error banner is cleared.
     */
    private fun buildEndedViewState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
        users: List<User>?,
        levels: List<Level>?,
    ): ProfileStatsState =
        ProfileStatsState(
            errorState = ProfileStatsErrorState.noError,
            sportSelectorState = buildSportSelectorState(playerStats, topPerformersStats),
            globalPlayingTimeState = buildGlobalPlayingTimeState(playerStats, topPerformersStats),
            globalMatchesState = buildGlobalMatchesState(playerStats, topPerformersStats),
            globalStreaksState = buildGlobalStreaksState(playerStats, topPerformersStats),
            globalPartnersState = buildGlobalPartnersState(
                playerStats,
                topPerformersStats,
                users,
                levels
            ),

            globalTightestMatchState = buildGlobalTightestMatchState(
                playerStats,
                interactor.getTightestMatch().value,
                interactor.getTightestMatchUsers().value,
            ),
            timeFrameSelectedState = timeFrameSelectedState,
            levelProgressState = buildLevelProgressState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            )
        )

    /**
     * On a partner failure the page-level errorState stays noError. The partners section is
     * rebuilt from the interactor's stored users and levels, so earlier data stays visible if it
     * exists, and the section shows loading if no users were ever stored. The message is passed
     * only to the partners and tightest-match builders.
     */
    private fun buildPartnersErrorViewState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
        message: String?
    ): ProfileStatsState =
        ProfileStatsState(
            errorState = ProfileStatsErrorState.noError,
            sportSelectorState = buildSportSelectorState(playerStats, topPerformersStats),
            globalPlayingTimeState = buildGlobalPlayingTimeState(playerStats, topPerformersStats),
            globalMatchesState = buildGlobalMatchesState(playerStats, topPerformersStats),
            globalStreaksState = buildGlobalStreaksState(playerStats, topPerformersStats),
            globalPartnersState = buildGlobalPartnersState(
                playerStats,
                topPerformersStats,
                interactor.getPartnerUsers().value,
                interactor.getPartnerLevels().value,
                isError = true,
                errorMessage = message
            ),

            globalTightestMatchState = buildGlobalTightestMatchState(
                playerStats,
                interactor.getTightestMatch().value,
                interactor.getTightestMatchUsers().value,
                isError = true,
                errorMessage = message
            ),
            timeFrameSelectedState = timeFrameSelectedState,
            levelProgressState = buildLevelProgressState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            )
        )

    private fun handleGlobalTightestMatchAction(
        action: ProfileStatsGlobalTightestMatchAction,
        results: (ProfileStatsResult) -> Unit
    ) {
    }

    private fun handleGlobalMatchesAction(
        action: ProfileStatsGlobalMatchesAction,
        results: (ProfileStatsResult) -> Unit
    ) {
    }

    /**
     * Entry point for the loadStats action. Emits started before the async call and then exactly
     * one of ended or error from the interactor's callbacks.
     */
    private fun loadStats(results: (ProfileStatsResult) -> Unit) {
        // Emitting started first makes the reducer rebuild with isLoading set, so the streaks and
        // tightest-match sections show loading while the request runs.
        results(ProfileStatsResult.LoadStatsResult.started)

        // On success the pair is destructured into player stats and top-performer averages, which
        // may be null. On failure the exception becomes a message through toErrorMessage. Both
        // paths feed results, which reaches reduce.
        interactor
            .load()
            .onFulfilled { (playerStats: PlayerStats, statsFromTopPlayers: PlayersAverageStats?) ->
                notifyStatsLoaded(results, playerStats, statsFromTopPlayers)
            }.fail { e ->
                notifyStatsLoadError(
                    e,
                    results
                )
            }
    }

    /**
     * Used when a new tightest match arrives. The match and its users come from the result, the
     * partners from the interactor's stored users and levels, and the remaining sections from the
     * stats passed in.
     */
    private fun buildTightestMatchViewState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        tightestMatch: Match?,
        tightestMatchUsers: List<User>?,
        timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
    ): ProfileStatsState =
        ProfileStatsState(
            errorState = ProfileStatsErrorState.noError,
            sportSelectorState = buildSportSelectorState(playerStats, topPerformersStats),
            globalPlayingTimeState = buildGlobalPlayingTimeState(playerStats, topPerformersStats),
            globalMatchesState = buildGlobalMatchesState(playerStats, topPerformersStats),
            globalStreaksState = buildGlobalStreaksState(playerStats, topPerformersStats),
            globalPartnersState = buildGlobalPartnersState(
                playerStats,
                topPerformersStats,
                users = interactor.getPartnerUsers().value,
                levels = interactor.getPartnerLevels().value
            ),
            globalTightestMatchState = buildGlobalTightestMatchState(
                playerStats,
                tightestMatch,
                tightestMatchUsers
            ),
            timeFrameSelectedState = timeFrameSelectedState,
            levelProgressState = buildLevelProgressState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            )
        )

    /**
     * The failure variant builds the tightest match from the interactor's stored match and users,
     * so a match shown earlier stays on screen. The page-level errorState stays noError, and the
     * message goes only to the partners and tightest-match builders.
     */
    private fun buildTightestMatchErrorViewState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
        message: String?
    ): ProfileStatsState =
        ProfileStatsState(
            errorState = ProfileStatsErrorState.noError,
            sportSelectorState = buildSportSelectorState(playerStats, topPerformersStats),
            globalPlayingTimeState = buildGlobalPlayingTimeState(playerStats, topPerformersStats),
            globalMatchesState = buildGlobalMatchesState(playerStats, topPerformersStats),
            globalStreaksState = buildGlobalStreaksState(playerStats, topPerformersStats),
            globalPartnersState = buildGlobalPartnersState(
                playerStats,
                topPerformersStats,
                interactor.getPartnerUsers().value,
                interactor.getPartnerLevels().value,
                isError = true,
                errorMessage = message
            ),
            globalTightestMatchState = buildGlobalTightestMatchState(
                playerStats,
                interactor.getTightestMatch().value,
                interactor.getTightestMatchUsers().value,
                isError = true,
                errorMessage = message
            ),
            timeFrameSelectedState = timeFrameSelectedState,
            levelProgressState = buildLevelProgressState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame
            )
        )

    /**
     * Precondition: tightestMatch.teams must have an element at teamIndex, or the indexing throws
     * IndexOutOfBoundsException. Its callers pass 0 and 1, so the match needs at least two teams.
     */
    private fun buildTightestMatchTeam(
        tightestMatch: Match,
        users: List<User>,
        teamIndex: Int
    ): ProfileStatsGlobalTightestMatchTeam {
        val team = tightestMatch.teams[teamIndex]
        val players = team.players.map {
            // The picture prefers the loaded user with the same id and falls back to the player's
            // own picture when no user matches or that user has no picture. A missing name becomes
            // an empty string.
            ProfileStatsGlobalTightestMatchPlayer(
                id = it.userId?.value,
                picture = users.firstOrNull { user -> user.id == it.userId }?.picture ?: it.picture,
                name = it.name ?: "",
                level = it.levelValue
            )
        }
        // Yields one entry per set, in the order of tightestMatch.results. An entry is null when
        // that set has no score for this team's id. Example: three sets where only the second
        // lacks this team gives [s1, null, s3].
        val scores = tightestMatch.results.map { setResult ->
            setResult.scores.firstOrNull { it.teamId == team.id }?.score
        }
        // isWinner is true only when this team equals the value returned by findWinningTeam. The
        // comparison uses == and so depends on the team type's equality.
        return ProfileStatsGlobalTightestMatchTeam(
            players = players,
            results = scores,
            isWinner = team == tightestMatch.findWinningTeam()
        )
    }

    /**
     * Wraps a successful load in the same ended result that notifySportStatsLoaded and
     * publishStatsEnded emit, so all three paths share one reducer branch.
     */
    private fun notifyStatsLoaded(
        results: (ProfileStatsResult) -> Unit,
        playerStats: PlayerStats,
        topPerformersStats: PlayersAverageStats?
    ) {
        results(ProfileStatsResult.LoadStatsResult.ended(playerStats, topPerformersStats))
    }

    /**
     * Returns null when partner.userId matches none of fromUsers. The callers drop those nulls, so
     * a partner whose user has not loaded is silently missing from the list.
     */
    private fun buildPartnerItem(
        partner: Partner,
        fromUsers: List<User>,
        fromLevels: List<Level>?
    ): ProfileStatsGlobalPartnerItem? {
        val partnerUser = fromUsers.firstOrNull {
            it.id == partner.userId
        } ?: return null
        // The level is looked up by user id. A null levels list or a missing entry gives an empty
        // level string, while the partner itself is still shown.
        val level = fromLevels?.firstOrNull {
            it.userId == partner.userId
        }
        return ProfileStatsGlobalPartnerItem(
            data = partnerUser,
            id = partnerUser.id.description,
            name = partnerUser.fullName,
            picture = partnerUser.picture,
            level = level?.levelValue?.toPlainString() ?: ""
        )
    }

    /**
     * Builds one sport selector entry. The label is the sport name and level, and the entry is
     * selected when it matches the sport the interactor is currently on.
     */
    private fun buildSportSelectorItem(sportId: SportId): ProfileStatsSportSelectorItem {
        val configuration = configurationService.configuration
        // When there is no configuration, or it has no entry for this sport, sport is null. The
        // title then falls back to sportId.description.
        val sport = configuration?.configurationForSport(sportId)

        val title = (sport?.name ?: sportId.description)
        // getLevel returns the player's level for this sport, or null. Only a non-null level value
        // is formatted through formatDecimal.
        val decimals = interactor.getLevel(sportId)?.levelValue?.let { it.formatDecimal() }
        // The title and the formatted level are joined with one space, with nulls dropped, so a
        // sport with no level shows only its title.
        val level = listOf(title, decimals)
            .mapNotNullCatching { it }
            .joinWithSeparator(" ")

        // The first argument is the Sport itself when it was found and an empty string otherwise.
        // handleSportSelectorAction only acts on items whose data is a Sport.
        return ProfileStatsSportSelectorItem(
            sport ?: "",
            level,
            selected = sportId == interactor.sportId
        )
    }

    private fun buildLevelProgressState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        selectedTimeFrame: ProfileStatsTimeFrameSelector,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsLevelProgressState = ProfileStatsLevelProgressState.loading

    /**
     * Turns one time window's counts into display strings. The top-performer counts become "-"
     * when no averages exist, and the motivational message is then null too.
     */
    private fun buildMatchesByTimeItem(
        title: String,
        playerStats: GameStats,
        topPerformersStats: GameStats?
    ): ProfileStatsMatchesByTimeItem {
        val matches = playerStats.numberOfMatches.toString()
        val matchesWon = playerStats.numberOfWins.toString()
        val matchesLost = playerStats.numberOfLosses.toString()
        val topPerformersMatches = topPerformersStats?.numberOfMatches?.toString() ?: "-"
        val topPerformersMatchesWon = topPerformersStats?.numberOfWins?.toString() ?: "-"
        val topPerformersMatchesLost = topPerformersStats?.numberOfLosses?.toString() ?: "-"
        val motivationalMessage = buildMatchesMotivationalMessage(playerStats, topPerformersStats)

        return ProfileStatsMatchesByTimeItem(
            title,
            matches,
            matchesWon,
            matchesLost,
            topPerformersMatches,
            topPerformersMatchesWon,
            topPerformersMatchesLost,
            motivationalMessage
        )
    }

    /**
     * Builds the matches card for the selected time frame only. It reads the
     * interactor-independent stats passed in, so the caller decides whether these are fresh or
     * stored.
     */
    private fun buildMatchesByTimeState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        selectedTimeFrame: ProfileStatsTimeFrameSelector,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsMatchesByTimeState =
        when {
            // The card shows loading until player stats exist. Top-performer stats are optional.
            playerStats == null -> {
                ProfileStatsMatchesByTimeState.loading
            }
            else -> ProfileStatsMatchesByTimeState.loaded(
                when (selectedTimeFrame) {
                    // Each selector value maps to one stats window: lastWeek to 7 days, lastMonth
                    // to 30 days, lastYear to 365 days. The when has no else branch, so a new
                    // time-frame value will not compile until it has a branch here.
                    ProfileStatsTimeFrameSelector.lastWeek -> buildMatchesByTimeItem(
                        selectedTimeFrame.title(),
                        playerStats.last7DaysGameStats,
                        topPerformersStats?.last7DaysGameStats
                    )
                    ProfileStatsTimeFrameSelector.lastMonth -> buildMatchesByTimeItem(
                        selectedTimeFrame.title(),
                        playerStats.last30DaysGameStats,
                        topPerformersStats?.last30DaysGameStats
                    )
                    ProfileStatsTimeFrameSelector.lastYear -> buildMatchesByTimeItem(
                        selectedTimeFrame.title(),
                        playerStats.last365DaysGameStats,
                        topPerformersStats?.last365DaysGameStats
                    )
                }
            )
        }

    /**
     * Builds the global matches card. It shows match counts for all three windows at once and
     * ignores the selected time frame.
     */
    private fun buildGlobalMatchesState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsGlobalMatchesState =
        when {
            // The card shows loading until player stats exist.
            playerStats == null -> {
                ProfileStatsGlobalMatchesState.loading
            }
            else -> ProfileStatsGlobalMatchesState.loaded(
                ProfileStatsGlobalMatchesItem(
                    last7DaysMatches = playerStats.last7DaysGameStats.numberOfMatches.toString(),
                    last30DaysMatches = playerStats.last30DaysGameStats.numberOfMatches.toString(),
                    last365DaysMatches = playerStats.last365DaysGameStats.numberOfMatches.toString()
                )
            )
        }

    /**
     * Picks one of three states for the tightest match, in priority order: loading, then empty,
     * then loaded.
     */
    private fun buildGlobalTightestMatchState(
        playerStats: PlayerStats?,
        tightestMatch: Match?,
        tightestMatchUsers: List<User>?,
        isLoading: Boolean = false,
        isError: Boolean = false,
        errorMessage: String? = null
    ): ProfileStatsGlobalTightestMatchState =
        when {
            // Loading wins whenever isLoading is set or player stats are missing, even if a match
            // is already stored. This is why a started stats result hides the match card.
            isLoading || playerStats == null -> {
                ProfileStatsGlobalTightestMatchState.loading
            }
            // The empty state is chosen only once stats exist and no tightest match does.
            tightestMatch == null -> ProfileStatsGlobalTightestMatchState.empty
            else -> ProfileStatsGlobalTightestMatchState.loaded(
                ProfileStatsGlobalTightestMatchItem(
                    data = tightestMatch,
                    topTeam = buildTightestMatchTeam(
                        tightestMatch,
                        tightestMatchUsers ?: emptyList(),
                        0
                    ),
                    bottomTeam = buildTightestMatchTeam(
                        tightestMatch,
                        tightestMatchUsers ?: emptyList(),
                        1
                    ),
                    timeAgo = tightestMatch.endDate?.getRelativeTime() ?: ""
                )
            )
        }

    /**
     * Builds the partners card from the player's best and toughest partner lists, each trimmed by
     * withoutRange(3) and then matched against the loaded users.
     */
    private fun buildGlobalPartnersState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        users: List<User>?,
        levels: List<Level>?,
        isLoading: Boolean = false,
        isError: Boolean = false,
        errorMessage: String? = null
    ): ProfileStatsGlobalPartnersState =
        when {
            // The card shows loading until both player stats and the partner users exist. A null
            // levels list does not block loading; it only blanks the level strings.
            playerStats == null || users == null -> {
                ProfileStatsGlobalPartnersState.loading
            }
            else -> ProfileStatsGlobalPartnersState.loaded(
                ProfileStatsGlobalPartnersItem(
                    bestPartners = playerStats.bestPartners.withoutRange(3)
                        .mapNotNullCatching { partnerInfo ->
                            buildPartnerItem(partnerInfo, users, levels)
                        },
                    toughestPartners = playerStats.toughestPartners.withoutRange(3)
                        .mapNotNullCatching { partnerInfo ->
                            buildPartnerItem(partnerInfo, users, levels)
                        }
                )
            )
        }

    /**
     * Builds the playing-time card for the selected time frame. Each branch reads one window for
     * both the player and the top performers.
     */
    private fun buildPlayingTimeByTimeState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        selectedTimeFrame: ProfileStatsTimeFrameSelector,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsPlayingTimeByTimeState =
        when {
            // The card shows loading until player stats exist.
            playerStats == null -> {
                ProfileStatsPlayingTimeByTimeState.loading
            }

            else -> ProfileStatsPlayingTimeByTimeState.loaded(
                when (selectedTimeFrame) {
                    // The branches differ only in which window they read: 7, 30 or 365 days.
                    ProfileStatsTimeFrameSelector.lastWeek -> {
                        val title = ProfileStatsTimeFrameSelector.lastWeek.title()
                        // Division by 60 gives hours. For whole-number minutes this truncates, so
                        // 150 minutes shows "2". The top-performer hours become "-" when no
                        // averages exist.
                        val playerHours = (playerStats.last7DaysGameStats.minutes / 60).toString()
                        val topPerformersHours =
                            topPerformersStats?.let { (it.last7DaysGameStats.minutes / 60).toString() }
                                ?: "-"
                        // The message compares only this window's minutes, so it can differ from
                        // the global playing-time message, which always uses 365 days.
                        val motivationalMessage = buildPlayingTimeMotivationalMessage(
                            playerStats.last7DaysGameStats,
                            topPerformersStats?.last7DaysGameStats
                        )

                        ProfileStatsPlayingTimeByTimeItem(
                            timeFrameTitle = title,
                            playedHours = playerHours,
                            topPerformersHours = topPerformersHours,
                            motivationalMessage = motivationalMessage
                        )
                    }
                    ProfileStatsTimeFrameSelector.lastMonth -> {
                        val title = ProfileStatsTimeFrameSelector.lastMonth.title()
                        val playerHours = (playerStats.last30DaysGameStats.minutes / 60).toString()
                        val topPerformersHours =
                            topPerformersStats?.let { (it.last30DaysGameStats.minutes / 60).toString() }
                                ?: "-"
                        val motivationalMessage = buildPlayingTimeMotivationalMessage(
                            playerStats.last30DaysGameStats,
                            topPerformersStats?.last30DaysGameStats
                        )

                        ProfileStatsPlayingTimeByTimeItem(
                            timeFrameTitle = title,
                            playedHours = playerHours,
                            topPerformersHours = topPerformersHours,
                            motivationalMessage = motivationalMessage
                        )
                    }
                    ProfileStatsTimeFrameSelector.lastYear -> {
                        val title = ProfileStatsTimeFrameSelector.lastYear.title()
                        val playerHours =
                            (playerStats.last365DaysGameStats.minutes / 60).toString()
                        val topPerformersHours =
                            topPerformersStats?.let { (it.last365DaysGameStats.minutes / 60).toString() }
                                ?: "-"
                        val motivationalMessage = buildPlayingTimeMotivationalMessage(
                            playerStats.last365DaysGameStats,
                            topPerformersStats?.last365DaysGameStats
                        )

                        ProfileStatsPlayingTimeByTimeItem(
                            timeFrameTitle = title,
                            playedHours = playerHours,
                            topPerformersHours = topPerformersHours,
                            motivationalMessage = motivationalMessage
                        )
                    }
                }
            )
        }

    /**
     * Builds the global playing-time card from the 365-day minutes. It shows them as days, hours
     * and minutes, with fill ratios for the minute and hour parts.
     */
    private fun buildGlobalPlayingTimeState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsGlobalPlayingTimeState =
        when {
            // The card shows loading while player stats are missing.
            playerStats == null || playerStats.last365DaysGameStats == null -> {
                ProfileStatsGlobalPlayingTimeState.loading
            }
            else -> {
                // Splits the yearly minutes into whole days, remaining hours and remaining minutes.
                val minutes = playerStats.last365DaysGameStats.minutes % 60
                // Example for 1530 total minutes: the line above gives 1530 % 60 = 30. This line
                // gives 1530 % 1440 = 90, and 90 / 60 = 1 whole hour.
                val minutesNormalized = playerStats.last365DaysGameStats.minutes % (60 * 24) / 60
                // Continuing the example, 1530 / 1440 = 1 whole day, so the card reads 1 day, 1
                // hour, 30 minutes.
                val secondsNormalized = playerStats.last365DaysGameStats.minutes / (60 * 24)
                val motivationalMessage =
                    buildGlobalPlayingTimeMessage(playerStats, topPerformersStats)

                // The ratios are the leftover minutes over 60 and the leftover hours over 24. In
                // the example that is 30/60 = 0.5 and 1/24 ≈ 0.042. For non-negative minutes both
                // stay below 1.
                ProfileStatsGlobalPlayingTimeState.loaded(
                    ProfileStatsGlobalPlayingTimeItem(
                        minutes = minutes.toString(),
                        minutesCompletedPercentage = minutes.toDouble() / 60,
                        hours = minutesNormalized.toString(),
                        hoursCompletedPercentage = minutesNormalized.toDouble() / 24,
                        days = secondsNormalized.toString(),
                        motivationalMessage = motivationalMessage
                    )
                )
            }
        }

    private fun buildSetsByTimeState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        selectedTimeFrame: ProfileStatsTimeFrameSelector,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsSetsByTimeState = ProfileStatsSetsByTimeState.loading

    /**
     * Switching sport goes through interactor.setSportId, which resolves with the new sport's
     * stats. It emits the same LoadStatsResult values as loadStats, so the reducer handles a sport
     * change exactly like a reload.
     */
    private fun loadSportStats(to: Sport, results: (ProfileStatsResult) -> Unit) {
        results(ProfileStatsResult.LoadStatsResult.started)

        interactor
            .setSportId(sportId = to.id)
            .onFulfilled { (playerStats: PlayerStats, statsFromTopPlayers: PlayersAverageStats?) ->
                notifySportStatsLoaded(results, playerStats, statsFromTopPlayers)
            }.fail { e ->
                notifySportStatsError(
                    e,
                    results
                )
            }
    }


    /**
     * Always returns the loaded state with one item per id in
     * ProfileStatsInteractor.Defaults.sportIds, in that order. The selector is therefore populated
     * even before any stats arrive.
     */
    private fun buildSportSelectorState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsSportSelectorState =
        ProfileStatsSportSelectorState.loaded(
            ProfileStatsInteractor.Defaults.sportIds.map { buildSportSelectorItem(it) }
        )

    /**
     * Used for every LoadStatsResult. A stats load carries no partner or tightest-match data, so
     * those sections come from the interactor's stored values. errorState becomes error with the
     * message only when isError is set.
     */
    private fun buildFullViewState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        timeFrameSelectedState: ProfileStatsTimeFrameSelectorState,
        isLoading: Boolean = false,
        isError: Boolean = false,
        errorMessage: String? = null
    ): ProfileStatsState =
        ProfileStatsState(
            errorState = if (isError) ProfileStatsErrorState.error(errorMessage) else ProfileStatsErrorState.noError,
            sportSelectorState = buildSportSelectorState(
                playerStats,
                topPerformersStats,
                isLoading,
                isError
            ),
            globalPlayingTimeState = buildGlobalPlayingTimeState(
                playerStats,
                topPerformersStats,
                isLoading,
                isError
            ),
            globalMatchesState = buildGlobalMatchesState(
                playerStats,
                topPerformersStats,
                isLoading,
                isError
            ),
            globalStreaksState = buildGlobalStreaksState(
                playerStats,
                topPerformersStats,
                isLoading,
                isError
            ),
            globalPartnersState = buildGlobalPartnersState(
                playerStats,
                topPerformersStats,
                interactor.getPartnerUsers().value,
                interactor.getPartnerLevels().value,
                isLoading,
                isError,
                null
            ),
            globalTightestMatchState = buildGlobalTightestMatchState(
                playerStats,
                interactor.getTightestMatch().value,
                interactor.getTightestMatchUsers().value,
                isLoading,
                isError,
                null
            ),
            timeFrameSelectedState = timeFrameSelectedState,
            levelProgressState = buildLevelProgressState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame,
                isLoading,
                isError
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame,
                false,
                false
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame,
                false,
                false
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                topPerformersStats,
                timeFrameSelectedState.selectedTimeFrame,
                false,
                false
            )
        )

    /**
     * Builds the streaks card from the 365-day current and longest streaks, with a message
     * comparing them to the top performers.
     */
    private fun buildGlobalStreaksState(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?,
        isLoading: Boolean = false,
        isError: Boolean = false
    ): ProfileStatsGlobalStreaksState =
        when {
            // Like the tightest match, streaks show loading whenever isLoading is set, even if
            // stats are already stored.
            isLoading || playerStats == null -> {
                ProfileStatsGlobalStreaksState.loading
            }
            else -> {
                // The message may be null when there are no top-performer stats.
                val motivationalMessage =
                    buildStreaksMotivationalMessage(playerStats, topPerformersStats)
                ProfileStatsGlobalStreaksState.loaded(
                    ProfileStatsGlobalStreaksItem(
                        current = playerStats.last365DaysGameStats.currentStreak,
                        longest = playerStats.last365DaysGameStats.longestStreak,
                        motivationalMessage = motivationalMessage
                    )
                )
            }
        }

    /**
     * Compares match counts for one window. It returns null when there are no top-performer stats,
     * so the card then has no message.
     */
    private fun buildMatchesMotivationalMessage(
        playerStats: GameStats,
        topPerformersStats: GameStats?
    ): ProfileStatsMotivationalMessage? =
        if (topPerformersStats != null) {
            // The comparison is strict, so a tie counts as below. Example: 10 matches against 10
            // picks the below title and the below message.
            val isPlayerWinning = playerStats.numberOfMatches > topPerformersStats.numberOfMatches
            ProfileStatsMotivationalMessage(
                if (isPlayerWinning)
                    Context.getString2(R.string.profile_stats_matches_above_title)
                else
                    Context.getString2(R.string.profile_stats_matches_below_title),
                if (isPlayerWinning)
                    Context.getString2(R.string.profile_stats_matches_above_message)
                else
                    Context.getString2(R.string.profile_stats_matches_below_message)
            )
        } else {
            null
        }

    /**
     * Opens the help page in an external view. The current user's email and id are appended as a
     * URL fragment.
     */
    private fun openHelpUrl(webUrl: String) {
        // With no current user, both values become empty strings. The URL is still built, with
        // empty parameters.
        val email = interactor.currentUser?.email ?: ""
        val userId = interactor.currentUser?.id?.value ?: ""
        // A base URL U becomes U#email=<email>&user_id=<id>. The values are inserted as they are,
        // without encoding.
        val newUrl = webUrl
            .plus("#")
            .plus("email=$email")
            .plus("&")
            .plus("user_id=$userId")

        // Returns without navigating when the external provider gives no intent for the URL.
        val intent = externalIntentProvider.openWebUrl(newUrl) ?: return
        // An empty base string also stops navigation, even though an intent may already have been
        // built from the fragment alone.
        if (webUrl.isEmpty()) {
            return
        }
        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * Compares playing minutes for one window and words the gap in hours. It returns null when
     * there are no top-performer stats.
     */
    private fun buildPlayingTimeMotivationalMessage(
        playerStats: GameStats,
        topPerformersStats: GameStats?
    ): ProfileStatsMotivationalMessage? =
        if (topPerformersStats != null) {
            // The comparison is strict, so equal minutes count as below. The gap shown is then 0.0
            // hours.
            val isPlayerWinning = playerStats.minutes > topPerformersStats.minutes
            // abs makes the gap positive in both directions. Which template is used tells the
            // reader who is ahead.
            val extraMinutes = abs(playerStats.minutes - topPerformersStats.minutes)
            // Example: 200 player minutes against 110 gives a gap of 90, which is 1.5 hours with
            // the hours suffix appended. String.format uses the default locale, so the decimal
            // separator can be a comma. The text fills the placeholder of the above or below
            // message.
            val percentage = "${String.format("%.1f", extraMinutes.toDouble() / 60)}${Context.getString2(R.string.profile_stats_hours_suffix)}"
            ProfileStatsMotivationalMessage(
                if (isPlayerWinning)
                    Context.getString2(R.string.profile_stats_playing_time_above_title)
                else
                    Context.getString2(R.string.profile_stats_playing_time_below_title),
                Context.getFormattedString(
                    if (isPlayerWinning)
                        R.string.profile_stats_playing_time_above_message
                    else
                        R.string.profile_stats_playing_time_below_message,
                    percentage
                )
            )
        } else {
            null
        }

    /**
     * Compares the yearly playing minutes for the global card. It returns null when either side is
     * missing.
     */
    private fun buildGlobalPlayingTimeMessage(
        playerStats: PlayerStats?,
        topPerformersStats: PlayersAverageStats?
    ): ProfileStatsMotivationalMessage? =
        if (playerStats != null && topPerformersStats != null) {
            // The comparison is strict, so a tie picks the below strings.
            val isPlayingMorePeriod =
                playerStats.last365DaysGameStats.minutes > topPerformersStats.last365DaysGameStats.minutes
            ProfileStatsMotivationalMessage(
                if (isPlayingMorePeriod)
                    Context.getString2(R.string.profile_stats_global_playing_time_above_title)
                else
                    Context.getString2(R.string.profile_stats_global_playing_time_below_title),
                if (isPlayingMorePeriod)
                    Context.getString2(R.string.profile_stats_global_playing_time_above_message)
                else
                    Context.getString2(R.string.profile_stats_global_playing_time_below_message)
            )
        } else {
            null
        }

    /**
     * Converts the failure into an error result carrying only the message text. The reducer keeps
     * the interactor's stored stats on screen and raises the page-level error.
     */
    private fun notifyStatsLoadError(e: Exception, results: (ProfileStatsResult) -> Unit) {
        results(ProfileStatsResult.LoadStatsResult.error(e.toErrorMessage()))
    }

    /**
     * Every stats outcome rebuilds the full screen through buildFullViewState. The three branches
     * differ only in which stats they use and which flag they set.
     */
    private fun reduceLoadStatsResult(
        currentViewState: ProfileStatsState,
        result: ProfileStatsResult.LoadStatsResult
    ): ProfileStatsState =
        when (result) {
            // Started uses the stats already stored in the interactor with isLoading set. Data
            // from an earlier load stays visible in most sections, while streaks and tightest
            // match switch to loading.
            ProfileStatsResult.LoadStatsResult.started ->
                buildFullViewState(
                    playerStats = interactor.getStats().value,
                    topPerformersStats = interactor.getAverageStats().value,
                    timeFrameSelectedState = currentViewState.timeFrameSelectedState,
                    isLoading = true
                )
            is ProfileStatsResult.LoadStatsResult.ended -> {
                // Ended uses the stats carried by the result rather than the interactor's stored
                // values, and clears any earlier error.
                buildFullViewState(
                    playerStats = result.playerStats,
                    topPerformersStats = result.topPerformersStats,
                    timeFrameSelectedState = currentViewState.timeFrameSelectedState
                )
            }
            is ProfileStatsResult.LoadStatsResult.error -> {
                // Error keeps the stored stats and sets the page-level error with the result's
                // message.
                buildFullViewState(
                    playerStats = interactor.getStats().value,
                    topPerformersStats = interactor.getAverageStats().value,
                    timeFrameSelectedState = currentViewState.timeFrameSelectedState,
                    isError = true,
                    errorMessage = result.message
                )
            }
        }

    /**
     * Same result as a normal load completion, so the reducer cannot tell a sport change apart
     * from a reload.
     */
    private fun notifySportStatsLoaded(
        results: (ProfileStatsResult) -> Unit,
        playerStats: PlayerStats,
        topPerformersStats: PlayersAverageStats?
    ) {
        results(ProfileStatsResult.LoadStatsResult.ended(playerStats, topPerformersStats))
    }

    /**
     * Sport-change failures produce the same error result as a failed stats load.
     */
    private fun notifySportStatsError(e: Exception, results: (ProfileStatsResult) -> Unit) {
        results(ProfileStatsResult.LoadStatsResult.error(e.toErrorMessage()))
    }

    /**
     * A tightest-match result carries only the match and its users, so the stats come from the
     * interactor's stored values.
     */
    private fun reduceTightestMatchResult(
        currentViewState: ProfileStatsState,
        result: ProfileStatsResult.LoadTightestMatchResult
    ): ProfileStatsState {
        val playerStats = interactor.getStats().value
        val averageStats = interactor.getAverageStats().value
        val timeFrame = currentViewState.timeFrameSelectedState

        // Any result other than ended is cast to error. reduce only routes ended and error here.
        return if (result is ProfileStatsResult.LoadTightestMatchResult.ended) {
            buildTightestMatchViewState(
                playerStats,
                averageStats,
                result.tightestMatch,
                result.tightestMatchUsers,
                timeFrame
            )
        } else {
            // The failure message goes to the error view, which keeps the previously stored match
            // on screen.
            buildTightestMatchErrorViewState(
                playerStats,
                averageStats,
                timeFrame,
                (result as ProfileStatsResult.LoadTightestMatchResult.error).message
            )
        }
    }

    /**
     * A time-frame change triggers no load. It keeps every period-independent section and rebuilds
     * only the four per-period sections from the interactor's stored stats.
     */
    private fun reduceChangeTimeFrame(
        currentViewState: ProfileStatsState,
        result: ProfileStatsResult.changeTimeFrame
    ): ProfileStatsState {
        val timeFrame = result.timeFrame
        val playerStats = interactor.getStats().value
        val averageStats = interactor.getAverageStats().value
        // errorState and the global sections are copied as they are, so an error banner or a
        // loading section stays exactly as it was.
        return ProfileStatsState(
            errorState = currentViewState.errorState,
            sportSelectorState = currentViewState.sportSelectorState,
            globalPlayingTimeState = currentViewState.globalPlayingTimeState,
            globalMatchesState = currentViewState.globalMatchesState,
            globalStreaksState = currentViewState.globalStreaksState,
            globalPartnersState = currentViewState.globalPartnersState,
            globalTightestMatchState = currentViewState.globalTightestMatchState,
            timeFrameSelectedState = ProfileStatsTimeFrameSelectorState(
                timeFrames = ProfileStatsTimeFrameSelector.allAvailable,
                selectedTimeFrame = timeFrame
            ),
            levelProgressState = buildLevelProgressState(
                playerStats,
                averageStats,
                timeFrame,
                isLoading = false,
                isError = false
            ),
            playingTimeByTimeState = buildPlayingTimeByTimeState(
                playerStats,
                averageStats,
                timeFrame,
                isLoading = false,
                isError = false
            ),
            matchesByTimeState = buildMatchesByTimeState(
                playerStats,
                averageStats,
                timeFrame,
                isLoading = false,
                isError = false
            ),
            setsByTimeState = buildSetsByTimeState(
                playerStats,
                averageStats,
                timeFrame,
                isLoading = false,
                isError = false
            )
        )
    }

    /**
     * Pushed stats reuse the ended result, so externally changed data goes through the same
     * reducer path as a fresh load. The top-performer stats may be null.
     */
    private fun publishStatsEnded(
        playerStats: PlayerStats,
        topPerformersStats: PlayersAverageStats?,
        results: (ProfileStatsResult) -> Unit
    ) {
        results(ProfileStatsResult.LoadStatsResult.ended(playerStats, topPerformersStats))
    }

    /**
     * Routes each result to its reducer. The tightest-match branch lists both known subtypes, so
     * an unknown subtype would make this when non-exhaustive at compile time.
     */
    override fun reduce(
        currentViewState: ProfileStatsState,
        result: ProfileStatsResult
    ): ProfileStatsState =
        when (result) {
            is ProfileStatsResult.LoadStatsResult ->
                reduceLoadStatsResult(currentViewState, result)
            is ProfileStatsResult.LoadPartnersInfoResult -> reducePartnersInfoResult(
                currentViewState,
                result
            )
            is ProfileStatsResult.changeTimeFrame ->
                reduceChangeTimeFrame(currentViewState, result)
            is ProfileStatsResult.LoadTightestMatchResult.ended,
            is ProfileStatsResult.LoadTightestMatchResult.error -> reduceTightestMatchResult(
                currentViewState,
                result as ProfileStatsResult.LoadTightestMatchResult
            )
        }

    /**
     * Maps each action to its effect. Loads run asynchronously. Pushed data and time-frame changes
     * are forwarded straight to results without calling the interactor. Navigation actions show a
     * screen and emit nothing.
     */
    override fun performAction(action: ProfileStatsAction, results: (ProfileStatsResult) -> Unit) {
        when (action) {
            // The only action here that calls interactor.load. Every other stats update arrives as
            // pushed data or through a sport change.
            ProfileStatsAction.loadStats -> {
                loadStats(results)
            }
            is ProfileStatsAction.statsDataChanged ->
                publishStatsEnded(
                    action.playerStats,
                    action.topPerformersStats,
                    results
                )
            is ProfileStatsAction.partnersInfoChanged -> {
                // Pushed partner data goes through the same ended result as loaded data. The
                // reducer then rebuilds the full screen with these users and levels.
                results(
                    ProfileStatsResult.LoadPartnersInfoResult.ended(
                        action.users,
                        action.levels
                    )
                )
            }
            is ProfileStatsAction.helpUpToImprove -> openHelpUrl(
                Context.getString2(R.string.profile_stats_help_improve_url)
            )

            is ProfileStatsAction.sportSelectorAction -> {
                // Sport changes are delegated so that a selector item without a Sport is ignored.
                handleSportSelectorAction(action.action, results)
            }
            is ProfileStatsAction.globalPlayingTimeAction -> {
                handleGlobalPlayingTimeAction(action.action, results)
            }
            is ProfileStatsAction.globalMatchesAction -> {
                handleGlobalMatchesAction(action.action, results)
            }
            is ProfileStatsAction.globalStrakesAction -> {
                handleGlobalStreaksAction(action.action, results)
            }
            is ProfileStatsAction.globalPartnersAction -> {
                handleGlobalPartnersAction(action.action, results)
            }
            is ProfileStatsAction.globalTighestMatchAction -> {
                handleGlobalTightestMatchAction(action.action, results)
            }
            is ProfileStatsAction.tightestMatchChanged -> {
                // A pushed tightest match is reduced through buildTightestMatchViewState, which
                // shows it immediately.
                results(
                    ProfileStatsResult.LoadTightestMatchResult.ended(
                        action.tightestMatch,
                        action.users
                    )
                )
            }
            is ProfileStatsAction.changeTimeFrameSelected -> {
                // Only the selected frame travels in the result. The reducer reads the stats from
                // the interactor.
                results(ProfileStatsResult.changeTimeFrame(action.timeFrame))
            }
            else -> {}
        }
    }

    /**
     * Handles taps on the sport selector. Only a changeSport action does anything.
     */
    private fun handleSportSelectorAction(
        action: ProfileStatsSportSelectorAction,
        results: (ProfileStatsResult) -> Unit
    ) {
        when (action) {
            is ProfileStatsSportSelectorAction.changeSport -> {
                // The item's data must be a Sport. Items built without a configured sport carry an
                // empty string and return here without loading.
                val toSportItem = action.toSportItem.data as? Sport ?: return
                loadSportStats(to = toSportItem, results)
            }
        }
    }

    /**
     * Handles taps inside the partners card. A showProfile action opens the tapped partner's
     * profile.
     */
    private fun handleGlobalPartnersAction(
        action: ProfileStatsGlobalPartnersAction,
        results: (ProfileStatsResult) -> Unit
    ) {
        when (action) {
            is ProfileStatsGlobalPartnersAction.showProfile -> {
                // The item's data must be a User, which buildPartnerItem always sets. Anything
                // else returns without navigating.
                val user = action.item.data as? User ?: return
                // The profile opens for the sport the interactor is currently on, so the partner's
                // stats match the sport selected here.
                val intent = internalIntentProvider.profileUserIntent(user, interactor.sportId)
                navigationManager.show(intent, NavigationAnimation.push)
            }
        }
    }
}
