/*
 * Holds fixed sample states for the sections of the profile activity screen, built from the same
 * state types that the live screen renders. Every value is a private property of one object and is
 * created once, when the object is first used. Most sections are given in their loaded form, with
 * hand-written strings and numbers, so they need no interactor or network call. The level and
 * level chart sections reuse sample states that are defined next to their own views.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.common_utils.model.results.ResultCardDate
import com.gardator.common_utils.model.results.ResultCardPlayer
import com.gardator.common_utils.model.results.ResultCardStatus
import com.gardator.common_utils.model.results.ResultCardTeam
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.foundation.extension.addHours
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.modules.profile.profile.level.view.previewLoadedState
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.levelChart.view.defaultState
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsStateItem
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.modules.profile.profile.model.players.ProfilePlayerItem
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantItem
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.modules.profile.profile.rankings.model.RankingsStateItem
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import java.math.BigDecimal
import java.util.Date

/**
 * Marked internal, so these samples are visible only inside this module.
 */
internal object ProfileActivityPreviewDataProvider {

    /**
     * A title with an empty group list gives the section header with no rows under it.
     */
    private val groupsSection = ProfileGroupsViewState.loaded(
        sectionTitle = "Test Section",
        groups = emptyList()
    )

    /**
     * Reuses the loaded sample from the level view package instead of building a second one.
     */
    private val levelSection: ProfileLevelSectionState.loaded = previewLoadedState

    /**
     * Every preference category is in its empty state, while the flags describe a profile that is
     * set up, marked as a beginner, with isPackWalker false.
     */
    private val playerPreferences = ProfilePlayerPreferencesState.loaded(
        isSetUp = true,
        isPackWalker = false,
        isBeginner = true,
        times = ProfilePlayerPreferenceState.empty,
        indoorOutdoor = ProfilePlayerPreferenceState.empty,
        plays = ProfilePlayerPreferenceState.empty,
        padelCategory = ProfilePlayerPreferenceState.empty
    )

    private val levelChart: ProfileLevelChartState = defaultState

    /**
     * Two teams of two players each, with team ids "1" and "2"; one player has no profile image
     * URL, which gives a sample with a null image.
     */
    private val teams = listOf(
        MatchTeamItem(
            teamId = "1",
            teamColor = "",
            teamName = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    playerName = "Alex Brown",
                    profileImageUrl = "https://static1.colliderimages.com/wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    level = BigDecimal(4.6)
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    playerName = "Sam Green",
                    profileImageUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    level = BigDecimal(2.3)
                ),
            ),
        ),
        MatchTeamItem(
            teamId = "2",
            teamColor = "",
            teamName = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    playerName = "Chris White",
                    profileImageUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    level = BigDecimal(4.2)
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    playerName = "Jordan Black",
                    profileImageUrl = null,
                    level = BigDecimal(3.9)
                ),
            ),
        ),
    )

    /**
     * date is captured once, when the object is initialized, so the match times come from the
     * moment the samples are first used and not from a fixed point in time.
     */
    private val date = Date()
    private val tomorrow = date.addHours(1)
    /**
     * A single match with the current user in it, anonymous players on both sides and no team
     * confirmation recorded (isConfirmed is null).
     */
    private val matchesState = ProfileMatchesState.loaded(
        isSetUp = true,
        items = listOf(
            ResultCardViewItem(
                id = "match_id_1",
                organizer = null,
                date = ResultCardDate(
                    startDate = date,
                    endDate = tomorrow,
                    ticketUrl = null
                ),
                tenantInformation = "Sample Club",
                resourceInformation = "Pista 4",
                teams = ResultCardViewItem.Teams(
                    first = ResultCardTeam(
                        players = listOf(
                            ResultCardPlayer.Anonymous(
                                name = "Alex Brown",
                                level = BigDecimal(4.6)
                            ),
                            ResultCardPlayer.Anonymous(
                                name = "Taylor Gray",
                                level = BigDecimal(3.6)
                            ),
                        ),
                        isConfirmed = null
                    ),
                    second = ResultCardTeam(
                        players = listOf(
                            ResultCardPlayer.Anonymous(
                                name = "Casey Stone",
                                level = BigDecimal(4.6)
                            ),
                            ResultCardPlayer.Anonymous(
                                name = "Morgan Reed",
                                level = BigDecimal(3.6)
                            ),
                        ),
                        isConfirmed = null
                    ),
                ),
                status = ResultCardStatus.Default,
                isCurrentUserInMatch = true
            ),
        )
    )

    /**
     * These are independent sample counts: wins, losses and draws add up to 26 (17 + 5 + 4)
     * against 29 matches, and nothing here checks them against each other.
     */
    private val matchesStats = ProfileMatchesStatsState.loaded(
        stats = ProfileMatchesStatsStateItem(
            matches = 29,
            wins = 17,
            losses = 5,
            draws = 4,
            totalSetDifference = 0.2
        )
    )

    /**
     * Points are given as ready-to-show strings, one of them with a grouping separator, and only
     * the second item has a subtitle; isUserSportProfileSetup is false while levelByGender is
     * true.
     */
    private val rankings = RankingsViewState.loaded(
        levelByGender = true,
        isUserSportProfileSetup = false,
        rankings = listOf(
            RankingsStateItem(
                ranking = "",
                title = "Level Padel Ranking",
                points = "3.34",
                abbreviation = "Lvl"
            ),
            RankingsStateItem(
                ranking = "",
                title = "Global Padel Ranking",
                subtitle = "Sponsored by Acme",
                points = "2,200",
                abbreviation = "points"
            ),
        )
    )

    /**
     * Three clubs with no sponsor each, so the list can be shown without any sponsor data.
     */
    private val tenants = ProfileTenantsState.loaded(
        title = "Clubs",
        items = listOf(
            ProfileTenantItem(
                id = "",
                name = "Club 1",
                sponsor = null
            ),
            ProfileTenantItem(
                id = "",
                name = "Club 2",
                sponsor = null
            ),
            ProfileTenantItem(
                id = "",
                name = "Club 3",
                sponsor = null
            ),
        )
    )

    /**
     * A single frequent partner whose level and subtitle are already plain text, so nothing is
     * formatted before display.
     */
    private val players = ProfilePlayersState.loaded(
        title = "Players you played the most with",
        items = listOf(
            ProfilePlayerItem(
                id = "",
                accountId = "id",
                name = "Alex B",
                imageUrl = null,
                level = "3.1",
                subtitle = "5 matches in common",
            )
        )
    )
}
