/*
 * Sample states for the tightest match view, covering loaded, empty and loading. The two loaded
 * items differ in team size, two players per side and then one, and they mix players with and
 * without a picture. Both loaded items use the same results, the same winner flags and the same
 * time label, so any difference between them in rendering comes only from how many players each
 * team has.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchPlayer
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalTightestMatchTeam
import java.math.BigDecimal

object ProfileStatsGlobalTightestMatchViewPreviews {

    /**
     * Each team has a three-entry results list. Pairing them by index gives 4–11, 11–6 and 10–11,
     * so the bottom team scores higher in two of the three positions, which matches its isWinner =
     * true.
     */
    private val firstLoadedState = ProfileStatsGlobalTightestMatchState.loaded(
        ProfileStatsGlobalTightestMatchItem(
            topTeam = ProfileStatsGlobalTightestMatchTeam(
                players = listOf(
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "453",
                        picture = "https://cdn1.epicgames.com/undefined/offer/batman-arkham-asylum_promo-1567x917-f1248a17909e224f91845b223542306a.jpg",
                        name = "Jordan Blake",
                        level = BigDecimal(3.5)
                    ),
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "3432",
                        picture = null,
                        name = "Nora",
                        level = BigDecimal(2.9)
                    )
                ),
                results = listOf(4, 11, 10),
                isWinner = false
            ),
            bottomTeam = ProfileStatsGlobalTightestMatchTeam(
                players = listOf(
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "543",
                        picture = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                        name = "Lucas R",
                        level = BigDecimal(2.9)
                    ),
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "543",
                        picture = null,
                        name = "Hugo Torres",
                        level = BigDecimal(2.9)
                    )
                ),
                results = listOf(11, 6, 11),
                isWinner = true
            ),
            data = "",
            timeAgo = "13 Days ago",
        )
    )

    /**
     * Same scores, winner flags and time label as the first state, but with a single player per
     * team, which tests the layout for one-player teams.
     */
    private val secondLoadedState = ProfileStatsGlobalTightestMatchState.loaded(
        ProfileStatsGlobalTightestMatchItem(
            topTeam = ProfileStatsGlobalTightestMatchTeam(
                players = listOf(
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "543",
                        picture = "https://cdn1.epicgames.com/undefined/offer/batman-arkham-asylum_promo-1567x917-f1248a17909e224f91845b223542306a.jpg",
                        name = "Jordan Blake",
                        level = BigDecimal(3.5)
                    )
                ),
                results = listOf(4, 11, 10),
                isWinner = false
            ),
            bottomTeam = ProfileStatsGlobalTightestMatchTeam(
                players = listOf(
                    ProfileStatsGlobalTightestMatchPlayer(
                        id = "543",
                        picture = null,
                        name = "Hugo Torres",
                        level = BigDecimal(2.9)
                    )
                ),
                results = listOf(11, 6, 11),
                isWinner = true
            ),
            data = "",
            timeAgo = "13 Days ago",
        )
    )

    /**
     * Selects the view's empty branch, which has no item data.
     */
    private val emptyState = ProfileStatsGlobalTightestMatchState.empty

    /**
     * Selects the loading branch.
     */
    private val loadingState = ProfileStatsGlobalTightestMatchState.loading
}
