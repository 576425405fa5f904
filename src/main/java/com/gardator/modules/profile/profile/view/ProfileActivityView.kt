/*
 * Renders the profile activity screen from a LiveData of ProfileActivityState. ProfileActivityLive
 * draws nothing until a state value exists, then picks one of two column layouts by isOwnProfile.
 * Both layouts start with a row of sport chips whose clicks send changeSport actions through
 * dispatchAction. Below that row, child sections are embedded through hostObservableView, each
 * with a string key and a lambda that casts the received state to that section's LiveData type.
 * The flags showBadges, showLevelProgressGraphView and showRankings decide whether optional
 * sections are hosted, and only the own-profile layout can show badges.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.presenter.ProfileActivityAction
import com.gardator.modules.profile.profile.presenter.ProfileActivitySportSelectorItem
import com.gardator.modules.profile.profile.presenter.ProfileActivityState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselView
import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselViewState
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.modules.profile.profile.level.view.ProfileLevelSectionView
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.levelChart.view.ProfileLevelChartView
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.gardator.modules.profile.profile.rankings.view.RankingsSectionView
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8

/**
 * The white background is chained onto the caller's modifier before the column adds its bottom
 * padding, so the fill also covers that padding area.
 */
@Composable
fun ProfileActivityLive(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileActivityState>,
    dispatchAction: (ProfileActivityAction) -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value, so the early return composes
    // nothing on the first pass and recomposes once a state arrives.
    val viewStateValue: ProfileActivityState = viewState.observeAsState().value ?: return
    // Both branches get the same state and dispatcher; only the layout differs. For example,
    // isOwnProfile true goes to ProfileActivityContent, and false goes to
    // ProfileActivityAltContent.
    if (viewStateValue.isOwnProfile) {
        ProfileActivityContent(
            modifier = modifier.background(Color.White), activityViewState = viewStateValue, dispatchAction = dispatchAction
        )
    } else {
        ProfileActivityAltContent(
            modifier = modifier.background(Color.White), activityViewState = viewStateValue, dispatchAction = dispatchAction
        )
    }
}

/**
 * The suppression covers the casts of each hosted child's state to a generic LiveData type. Only
 * the LiveData part is checked at runtime, so each key string must stay paired with the state type
 * its section expects.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileActivityContent(
    modifier: Modifier = Modifier,
    activityViewState: ProfileActivityState,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    // The column's content is top-aligned and centered horizontally. The caller's modifier comes
    // first and space32 of bottom padding is appended after it.
    Column(
        modifier = modifier.padding(bottom = space32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The modifier is passed by name and the state and dispatcher by position, so their order
        // must follow SportSelectorRow's parameter list.
        SportSelectorRow(modifier = Modifier.padding(top = space16), activityViewState, dispatchAction)
        // The level section is always hosted. Its dispatch comes from the host lambda, not from
        // this screen's dispatchAction, so its actions are not ProfileActivityAction values.
        hostObservableView("ProfileLevelSectionChildView") { state, dispatch ->
            ProfileLevelSectionView(
                viewState = state as LiveData<ProfileLevelSectionState>,
                dispatchAction = dispatch
            )
        }
        // Badges appear only in this own-profile layout, and only while showBadges is true.
        if (activityViewState.showBadges) {
            hostObservableView("ProfileAchievementsSectionID") { state, dispatch ->
                BadgeProfileCarouselView(
                    viewState = state as LiveData<BadgeProfileCarouselViewState>,
                    dispatchAction = dispatch
                )
            }
        }
        // Unlike the alternate layout, the chart gets no modifier here, so it has no extra bottom
        // padding.
        if (activityViewState.showLevelProgressGraphView) {
            hostObservableView("ProfileLevelChartViewChild") { state, dispatch ->
                ProfileLevelChartView(
                    viewState = state as LiveData<ProfileLevelChartState>,
                    dispatchAction = dispatch
                )
            }
        }
        // Matches, match stats, player preferences, players and tenants are always hosted in this
        // order, each with space16 of bottom padding.
        hostObservableView("ProfileMatchesChild") { state, dispatch ->
            ProfileMatchesView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileMatchesState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfileMatchesStatsViewID") { state, dispatch ->
            ProfileMatchesStatsView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileMatchesStatsState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfilePlayerPreferencesChild") { state, dispatch ->
            ProfilePlayerPreferencesView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfilePlayerPreferencesState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfilePlayersChild") { state, dispatch ->
            ProfilePlayersView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfilePlayersState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfileTenantsChild") { state, dispatch ->
            ProfileTenantsView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileTenantsState>,
                dispatchAction = dispatch
            )
        }
        // Rankings come last and only while showRankings is true.
        if (activityViewState.showRankings) {
            hostObservableView("ProfileRankingsChild") { state, dispatch ->
                RankingsSectionView(
                    viewState = state as LiveData<RankingsViewState>,
                    dispatchAction = dispatch
                )
            }
        }
    }
}

/**
 * This is the layout for a profile that is not the user's own. Compared with
 * ProfileActivityContent, it has no badges section, gives the level chart bottom padding, and
 * moves player preferences up to sit directly after the chart.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ProfileActivityAltContent(
    modifier: Modifier = Modifier,
    activityViewState: ProfileActivityState,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    Column(
        modifier = modifier.padding(bottom = space32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The sport selector is identical in both layouts, so a sport change dispatches the same
        // action regardless of whose profile is shown.
        SportSelectorRow(modifier = Modifier.padding(top = space16), activityViewState, dispatchAction)
        hostObservableView("ProfileLevelSectionChildView") { state, dispatch ->
            ProfileLevelSectionView(
                viewState = state as LiveData<ProfileLevelSectionState>,
                dispatchAction = dispatch
            )
        }
        // The chart is still gated by showLevelProgressGraphView, but here it receives space16 of
        // bottom padding.
        if (activityViewState.showLevelProgressGraphView) {
            hostObservableView("ProfileLevelChartViewChild") { state, dispatch ->
                ProfileLevelChartView(
                    modifier = Modifier.padding(bottom = space16),
                    viewState = state as LiveData<ProfileLevelChartState>,
                    dispatchAction = dispatch
                )
            }
        }
        // Player preferences come before matches in this layout, while the own-profile layout
        // places them after match stats.
        hostObservableView("ProfilePlayerPreferencesChild") { state, dispatch ->
            ProfilePlayerPreferencesView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfilePlayerPreferencesState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfileMatchesChild") { state, dispatch ->
            ProfileMatchesView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileMatchesState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfileMatchesStatsViewID") { state, dispatch ->
            ProfileMatchesStatsView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileMatchesStatsState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfilePlayersChild") { state, dispatch ->
            ProfilePlayersView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfilePlayersState>,
                dispatchAction = dispatch
            )
        }
        hostObservableView("ProfileTenantsChild") { state, dispatch ->
            ProfileTenantsView(
                modifier = Modifier.padding(bottom = space16),
                viewState = state as LiveData<ProfileTenantsState>,
                dispatchAction = dispatch
            )
        }
        // The rankings condition and key are the same as in the own-profile layout.
        if (activityViewState.showRankings) {
            hostObservableView("ProfileRankingsChild") { state, dispatch ->
                RankingsSectionView(
                    viewState = state as LiveData<RankingsViewState>,
                    dispatchAction = dispatch
                )
            }
        }
    }
}

/**
 * Lays out one chip per entry of sportsSelectorOptions, in list order; an empty list leaves an
 * empty row. The caller's modifier is applied first, then full width and space16 of start padding,
 * with space8 between chips.
 */
@Composable
internal fun SportSelectorRow(
    modifier: Modifier = Modifier,
    viewState: ProfileActivityState,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = space16),
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        viewState.sportsSelectorOptions.forEach { item ->
            SportSelectorChip(
                sportOption = item,
                dispatchAction = dispatchAction
            )
        }
    }
}

/**
 * The label and selected state both come from the option, and no icon is shown. The trailing
 * lambda dispatches the whole option rather than an index, so the receiver can read any of its
 * fields.
 */
@Composable
internal fun SportSelectorChip(
    modifier: Modifier = Modifier,
    sportOption: ProfileActivitySportSelectorItem,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    GardatorChip(
        modifier = modifier,
        label = sportOption.description,
        icon = GardatorChipIcon.none,
        selected = sportOption.selected
    ) {
        // The dispatch is unconditional inside the lambda, so an option that is already selected
        // still sends changeSport whenever the chip invokes it.
        dispatchAction(ProfileActivityAction.changeSport(sportOption))
    }
}
