/*
 * Holds fixed sample states for the profile previews: a loaded rankings list, a loaded level card
 * with one history point, and a loaded matches list. The five match items share one team list and
 * differ mainly in their MatchItemState, so each shows a different card variant. Kotlin
 * initializes the object's properties in declaration order on first access, so the shared team
 * list must stay above the matches state that reads it.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.common_utils.model.match_item.MatchCellRowItem
import com.gardator.common_utils.model.match_item.MatchItem
import com.gardator.common_utils.model.match_item.MatchItemResultState
import com.gardator.common_utils.model.match_item.MatchItemState
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.profile.profile.model.ProfileLevelState
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateHistoryItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateItem
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.modules.profile.profile.rankings.model.RankingsStateItem
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.synedor.R

import java.math.BigDecimal

/**
 * Single instance whose values are built once and then reused by every reader; being private, it
 * is visible only inside this file.
 */
private object ProfilePreviewActivityDataProvider {

    /**
     * Rankings sample for a profile that is not the viewer's own. Description and footnote are
     * preformatted display text, so number formatting such as the thousands separator lives in the
     * string itself. The first item sets points and a null onClick explicitly, while the second
     * relies on the constructor defaults for those parameters.
     */
    val rankingLoadedState = RankingsViewState.loaded(
        empty = true,
        isOwnProfile = false,
        items = listOf(
            RankingsStateItem(
                id = "",
                title = "Level Padel Ranking",
                subtitle = null,
                description = "3.34",
                footnote = "Lvl",
                points = 4,
                onClick = null
            ),
            RankingsStateItem(
                id = "",
                title = "Global Padel Ranking",
                subtitle = "Sponsored by BMW",
                description = "2,200",
                footnote = "points"
            )
        )
    )

    /**
     * Level card sample. The shown level is a plain string, while the history value is a
     * BigDecimal built from the string "4.1", which keeps exactly that decimal with scale 1
     * instead of the nearest binary double. The single history entry gives a chart with one point;
     * confidence is the medium case with value 0.5, the same fraction as the history percentage.
     */
    val levelLoadedState = ProfileLevelState.loaded(
        levelState = ProfileLevelStateItem(
            id = "34",
            sportName = "Padel",
            sportPicture = R.drawable.all_collections_apparel,
            player = "Carlos Vidal",
            levelDescription = null,
            level = "4.1",
            tag = "Nivel 4.1",
            confidence = ProfileLevelStateConfidenceItem.medium(
                value = 0.5
            )
        ),
        history = listOf(
            ProfileLevelStateHistoryItem(
                value = BigDecimal("4.1"),
                timestamp = "Nivel 4.1",
                percentage = 0.5
            )
        ),
        lastUpdate = 7.0
    )

    /**
     * Two teams of two players each, shared by all five match items below. It must be declared
     * before matchesLoadedState, because object properties initialize top to bottom and one read
     * before its initializer runs is still null. The last player has a null avatarUrl, covering
     * the case with no picture.
     */
    private val matchesStateTeams = listOf(
        MatchTeamItem(
            id = "",
            name = "Couple A",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Marko Jovic",
                    avatarUrl = "https://static1.colliderimages.com/" +
                        "wordpress/wp-content/uploads/2022/03/The-10-Best-Animated-Versions-of-Batman-Ranked.jpg",
                    level = "4.6"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Nikola K",
                    avatarUrl = "https://variety.com/wp-content/uploads/2021/08/Robin.jpg?w=681&h=383&crop=1",
                    level = "2.3"
                )
            )
        ),
        MatchTeamItem(
            id = "",
            name = "Couple B",
            players = listOf(
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Luis Moreno",
                    avatarUrl = "https://m.media-amazon.com/images/I/71K8zAt6whL._AC_SL1001_.jpg",
                    level = "4.2"
                ),
                MatchPlayerItem.gardator(
                    id = "",
                    name = "Carlos Vidal",
                    avatarUrl = null,
                    level = "3.9"
                )
            )
        )
    )

    /**
     * Own-profile matches list with one item per state: results, addResult, pendingPayment,
     * canceled and emptyPlaces. In the results item each row holds three set scores and only the
     * second row carries a winner drawable, referenced through the fully qualified profile module
     * R because the imported R belongs to another package. Only the emptyPlaces item has
     * isForOpenGame set to true.
     */
    val matchesLoadedState = ProfileMatchesState.loaded(
        isOwn = true,
        matchItems = listOf(
            MatchItem(
                id = "",
                matchId = "martch_id",
                isPrivate = true,
                isForOpenGame = false,
                hasTitle = false,
                teams = matchesStateTeams,
                state = MatchItemState.results(
                    screenTitle = "13 Days ago",
                    playedItems = listOf(
                        MatchCellRowItem(
                            resultImage = null,
                            scores = listOf(4, 6, 3)
                        ),
                        MatchCellRowItem(
                            resultImage = com.gardator.modules.profile.R.drawable.ic_asset_winner_green,
                            scores = listOf(6, 2, 6)
                        )
                    ),
                    state = MatchItemResultState.confirmed
                ),
                timeAgo = "13 days ago"
            ),
            MatchItem(
                id = "",
                matchId = "martch_id",
                isPrivate = true,
                isForOpenGame = false,
                hasTitle = false,
                teams = matchesStateTeams,
                state = MatchItemState.addResult(date = "12.03.2022 - 13:45"),
                timeAgo = "13 days ago"
            ),
            MatchItem(
                id = "",
                matchId = "martch_id",
                isPrivate = true,
                isForOpenGame = false,
                hasTitle = false,
                teams = matchesStateTeams,
                state = MatchItemState.pendingPayment(
                    date = "12.03.2022 - 13:45",
                    subtitle = "Subtitle / Club name",
                    bookingLabel = "Court name",
                    courtDescription = "Court long description here"
                ),
                timeAgo = "13 days ago"
            ),
            MatchItem(
                id = "",
                matchId = "martch_id",
                isPrivate = true,
                isForOpenGame = false,
                hasTitle = false,
                teams = matchesStateTeams,
                state = MatchItemState.canceled(
                    date = "12.03.2022 - 13:45",
                    subtitle = "Subtitle / Club name"
                ),
                timeAgo = "13 days ago"
            ),
            MatchItem(
                id = "",
                matchId = "martch_id",
                isPrivate = true,
                isForOpenGame = true,
                hasTitle = false,
                teams = matchesStateTeams,
                state = MatchItemState.emptyPlaces(
                    date = "Today | 20:00 - 21:00",
                    subtitle = "Subtitle / Club name",
                    places = "Empty places"
                ),
                timeAgo = "13 days ago"
            )
        )
    )
}
