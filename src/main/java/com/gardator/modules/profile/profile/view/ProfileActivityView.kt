package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.presenter.ProfileActivityAction
import com.gardator.modules.profile.profile.presenter.ProfileActivitySportSelectorItem
import com.gardator.modules.profile.profile.presenter.ProfileActivityState
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.synedor.compose.components.chip.GardatorChipContent
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8

/**
 * Entry point for the profile activity tab. It picks the own-profile or other-player layout from
 * ownProfile, and both get a white background.
 */
@Composable
fun ProfileActivityLive(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileActivityState>,
    dispatchAction: (ProfileActivityAction) -> Unit,
) {
    // observeAsState starts with the LiveData's current value. That value is null until a first
    // state is posted, and nothing is drawn until then.
    val viewStateValue: ProfileActivityState = viewState.observeAsState().value ?: return
    if (viewStateValue.ownProfile) {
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
 * Layout for the viewer's own profile, with sections stacked top to bottom in this order. Badges,
 * level chart and rankings appear only when their state flags are set.
 */
@Composable
internal fun ProfileActivityContent(
    modifier: Modifier = Modifier,
    activityViewState: ProfileActivityState,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    Column(
        modifier = modifier.padding(bottom = space32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SportSelectorRow(modifier = Modifier.padding(top = space16), activityViewState, dispatchAction)
        // The fragment is remembered per key supplied by hostObservableView, so a recomposition
        // reuses it and only a new key builds another. Each fragment starts with an empty argument
        // Bundle.
        hostObservableView(identifier = "ProfileLevelSectionChildView") {
            val fragment = remember(it) {
                ProfileLevelSectionFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileLevelSectionFragment).root()
        }

        // Badges exist only in this own-profile layout. ProfileActivityAltContent has no
        // achievements section.
        if (activityViewState.showBadges) {
            hostObservableView(identifier = "ProfileAchievementsSectionID") {
                val fragment = remember(it) {
                    ProfileAchievementsCompactFragment().apply {
                        this.arguments = bundleOf()
                    }
                }
                (fragment as ProfileAchievementsCompactFragment).root()
            }
        }
        if (activityViewState.showLevelProgressGraphView) {
            hostObservableView(identifier = "ProfileLevelChartViewChild") {
                val fragment = remember(it) {
                    ProfileLevelChartFragment().apply {
                        this.arguments = bundleOf()
                    }
                }
                (fragment as ProfileLevelChartFragment).root()
            }
        }

        hostObservableView(identifier = "ProfileMatchesChild") {
            val fragment = remember(it) {
                ProfileMatchesFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileMatchesFragment).root()
        }
        hostObservableView(identifier = "ProfileMatchesStatsViewID") {
            val fragment = remember(it) {
                ProfileMatchesStatsFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileMatchesStatsFragment).root()
        }
        hostObservableView(identifier = "ProfilePlayerPreferencesChild") {
            val fragment = remember(it) {
                ProfilePlayerPreferencesFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfilePlayerPreferencesFragment).root()
        }
        hostObservableView(identifier = "ProfilePlayersChild") {
            val fragment = remember(it) {
                ProfilePlayersFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfilePlayersFragment).root()
        }
        hostObservableView(identifier = "ProfileTenantsChild") {
            val fragment = remember(it) {
                ProfileTenantsFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileTenantsFragment).root()
        }
        if (activityViewState.showRankings) {
            hostObservableView(identifier = "ProfileRankingsChild") {
                val fragment = remember(it) {
                    ProfileRankingsFragment().apply {
                        this.arguments = bundleOf()
                    }
                }
                (fragment as ProfileRankingsFragment).root()
            }
        }
    }
}

/**
 * Layout for another player's profile. It uses the Alt fragments for the level section and player
 * preferences, and puts preferences right after the level chart instead of after matches stats.
 */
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
        SportSelectorRow(modifier = Modifier.padding(top = space16), activityViewState, dispatchAction)
        // This is the same identifier as in ProfileActivityContent, but it hosts
        // ProfileLevelSectionAltFragment. Which fragment appears depends only on the layout chosen
        // by ProfileActivityLive.
        hostObservableView(identifier = "ProfileLevelSectionChildView") {
            val fragment = remember(it) {
                ProfileLevelSectionAltFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileLevelSectionAltFragment).root()
        }
        if (activityViewState.showLevelProgressGraphView) {
            hostObservableView(identifier = "ProfileLevelChartViewChild") {
                val fragment = remember(it) {
                    ProfileLevelChartFragment().apply {
                        this.arguments = bundleOf()
                    }
                }
                (fragment as ProfileLevelChartFragment).root()
            }
        }
        // This shares the "ProfilePlayerPreferencesChild" identifier with the own-profile layout
        // while hosting the Alt fragment.
        hostObservableView(identifier = "ProfilePlayerPreferencesChild") {
            val fragment = remember(it) {
                ProfilePlayerPreferencesAltFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfilePlayerPreferencesAltFragment).root()
        }
        hostObservableView(identifier = "ProfileMatchesChild") {
            val fragment = remember(it) {
                ProfileMatchesFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileMatchesFragment).root()
        }
        hostObservableView(identifier = "ProfileMatchesStatsViewID") {
            val fragment = remember(it) {
                ProfileMatchesStatsFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileMatchesStatsFragment).root()
        }
        hostObservableView(identifier = "ProfilePlayersChild") {
            val fragment = remember(it) {
                ProfilePlayersFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfilePlayersFragment).root()
        }
        hostObservableView(identifier = "ProfileTenantsChild") {
            val fragment = remember(it) {
                ProfileTenantsFragment().apply {
                    this.arguments = bundleOf()
                }
            }
            (fragment as ProfileTenantsFragment).root()
        }
        if (activityViewState.showRankings) {
            hostObservableView(identifier = "ProfileRankingsChild") {
                val fragment = remember(it) {
                    ProfileRankingsFragment().apply {
                        this.arguments = bundleOf()
                    }
                }
                (fragment as ProfileRankingsFragment).root()
            }
        }
    }
}

/**
 * One chip per entry of sportsSelectorOptions, in list order and spaced by space8. An empty list
 * still leaves a full-width row with its padding.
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

@Composable
internal fun SportSelectorChip(
    modifier: Modifier = Modifier,
    sportOption: ProfileActivitySportSelectorItem,
    dispatchAction: (ProfileActivityAction) -> Unit
) {
    // The chip is always enabled, and its selected look comes only from the item. Nothing here
    // filters out a tap on the sport that is already selected, so changeSport is dispatched for it
    // too.
    GardatorChipContent(
        modifier = modifier,
        text = sportOption.description,
        icon = GardatorChipIcon.none,
        selected = sportOption.selected,
        enabled = true
    ) {
        dispatchAction(ProfileActivityAction.changeSport(sportOption))
    }
}
