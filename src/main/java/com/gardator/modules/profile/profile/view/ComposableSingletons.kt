/*
 * Holds prebuilt composable lambdas, created once and kept in three internal singleton objects,
 * which profile views pass in as slot content. Each field wraps composableLambdaInstance with a
 * fixed integer key and tracked = false. Every section lambda takes a LiveData state stream and an
 * action callback and hands both unchanged to its section view, in some cases adding space16
 * bottom padding. The other two objects hold a blank full-size Box for a BoxScope slot and a
 * static statistics layout that shows only zeros.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselView
import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselViewState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.modules.profile.profile.level.view.ProfileLevelSectionView
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.levelChart.view.ProfileLevelChartView
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsAction
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.modules.profile.profile.rankings.model.RankingsViewAction
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.gardator.modules.profile.profile.rankings.view.RankingsSectionView
import com.synedor.compose.components.progressbar.CircularProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

// Section content lambdas used by ProfileActivityView
internal object ProfileActivityViewComposableSingletons {
    @JvmField
    val levelSection = composableLambdaInstance(
        key = -340258271,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileLevelSectionState>, dispatchAction: (ProfileLevelSectionAction) -> Unit ->
        ProfileLevelSectionView(viewState = viewState, dispatchAction = dispatchAction)
    }
    /**
     * Same body as levelSection but with a different key, so the two are separate composition groups
     * and never share remembered state.
     */
    @JvmField
    val altLevelSection = composableLambdaInstance(
        key = -726456924,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileLevelSectionState>, dispatchAction: (ProfileLevelSectionAction) -> Unit ->
        ProfileLevelSectionView(viewState = viewState, dispatchAction = dispatchAction)
    }
    /**
     * Unlike altLevelChartSection, this one adds no bottom padding, so the chart sits flush with whatever
     * follows it.
     */
    @JvmField
    val levelChartSection = composableLambdaInstance(
        key = -1940954455,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileLevelChartState>, dispatchAction: (ProfileLevelChartAction) -> Unit ->
        ProfileLevelChartView(viewState = viewState, dispatchAction = dispatchAction)
    }
    /**
     * playerPreferencesSection to tenantsSection each add space16 below their section; the ones without this modifier rely on
     * the section's own spacing.
     */
    @JvmField
    val playerPreferencesSection = composableLambdaInstance(
        key = -1798829491,
        tracked = false
    ) @Composable { viewState: LiveData<ProfilePlayerPreferencesState>, dispatchAction: (ProfilePlayerPreferencesAction) -> Unit ->
        ProfilePlayerPreferencesView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Only the bottom padding is added here. ProfileMatchesView alone decides how each state
     * change becomes UI and which ProfileMatchesAction values reach dispatchAction.
     */
    @JvmField
    val matchesSection = composableLambdaInstance(
        key = 2062174124,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileMatchesState>, dispatchAction: (ProfileMatchesAction) -> Unit ->
        ProfileMatchesView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Same shape as altMatchesStatsSection but with a different key. Nothing links the two bodies,
     * so a change to the padding here has to be copied by hand if both should stay the same.
     */
    @JvmField
    val matchesStatsSection = composableLambdaInstance(
        key = 1628210443,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileMatchesStatsState>, dispatchAction: (ProfileMatchesStatsAction) -> Unit ->
        ProfileMatchesStatsView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * The key is this lambda's group key in the runtime. Changing it makes the content count as a
     * new group where it is composed, so any state remembered inside ProfilePlayersView is dropped
     * and built again.
     */
    @JvmField
    val playersSection = composableLambdaInstance(
        key = 1194246762,
        tracked = false
    ) @Composable { viewState: LiveData<ProfilePlayersState>, dispatchAction: (ProfilePlayersAction) -> Unit ->
        ProfilePlayersView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * tenantsSection and altTenantsSection produce the same ProfileTenantsView with bottom =
     * space16. Picking one over the other changes only group identity, not layout.
     */
    @JvmField
    val tenantsSection = composableLambdaInstance(
        key = 760283081,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileTenantsState>, dispatchAction: (ProfileTenantsAction) -> Unit ->
        ProfileTenantsView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * No bottom padding here, in contrast to altRankingsSection's neighbours, which do add it.
     */
    @JvmField
    val rankingsSection = composableLambdaInstance(
        key = -699852270,
        tracked = false
    ) @Composable { viewState: LiveData<RankingsViewState>, dispatchAction: (RankingsViewAction) -> Unit ->
        RankingsSectionView(viewState = viewState, dispatchAction = dispatchAction)
    }
    /**
     * Has no alt counterpart in this object and adds no padding. The carousel gets its default
     * modifier, and any spacing around it has to come from the caller or from the carousel itself.
     */
    @JvmField
    val badgeCarouselSection = composableLambdaInstance(
        key = -631702788,
        tracked = false
    ) @Composable { viewState: LiveData<BadgeProfileCarouselViewState>, dispatchAction: (BadgeProfileCarouselViewAction) -> Unit ->
        BadgeProfileCarouselView(viewState = viewState, dispatchAction = dispatchAction)
    }
    /**
     * Wraps the same view as levelChartSection but adds space16 below it, so the two are not
     * interchangeable.
     */
    @JvmField
    val altLevelChartSection = composableLambdaInstance(
        key = 1965006579,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileLevelChartState>, dispatchAction: (ProfileLevelChartAction) -> Unit ->
        ProfileLevelChartView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Gives the same output as matchesSection. Its separate key keeps its group apart, so moving a
     * call site from one to the other can reset the state held inside ProfileMatchesView.
     */
    @JvmField
    val altMatchesSection = composableLambdaInstance(
        key = -1424654120,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileMatchesState>, dispatchAction: (ProfileMatchesAction) -> Unit ->
        ProfileMatchesView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Copies matchesStatsSection exactly, space16 padding included. Edits to one should be checked
     * against the other.
     */
    @JvmField
    val altMatchesStatsSection = composableLambdaInstance(
        key = -1785113831,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileMatchesStatsState>, dispatchAction: (ProfileMatchesStatsAction) -> Unit ->
        ProfileMatchesStatsView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Same body as playerPreferencesSection with its own key; keep the padding in step if one changes.
     */
    @JvmField
    val altPlayerPreferencesSection = composableLambdaInstance(
        key = -2145573542,
        tracked = false
    ) @Composable { viewState: LiveData<ProfilePlayerPreferencesState>, dispatchAction: (ProfilePlayerPreferencesAction) -> Unit ->
        ProfilePlayerPreferencesView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Same body as playersSection under its own key. Both add space16 below ProfilePlayersView.
     */
    @JvmField
    val altPlayersSection = composableLambdaInstance(
        key = 1788934043,
        tracked = false
    ) @Composable { viewState: LiveData<ProfilePlayersState>, dispatchAction: (ProfilePlayersAction) -> Unit ->
        ProfilePlayersView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Same body as tenantsSection under its own key. State and callback pass straight through with
     * no filtering or mapping.
     */
    @JvmField
    val altTenantsSection = composableLambdaInstance(
        key = 1428474332,
        tracked = false
    ) @Composable { viewState: LiveData<ProfileTenantsState>, dispatchAction: (ProfileTenantsAction) -> Unit ->
        ProfileTenantsView(
            modifier = Modifier.padding(bottom = space16),
            viewState = viewState,
            dispatchAction = dispatchAction
        )
    }
    /**
     * Same body as rankingsSection with its own key.
     */
    @JvmField
    val altRankingsSection = composableLambdaInstance(
        key = 1604546868,
        tracked = false
    ) @Composable { viewState: LiveData<RankingsViewState>, dispatchAction: (RankingsViewAction) -> Unit ->
        RankingsSectionView(viewState = viewState, dispatchAction = dispatchAction)
    }
}

// Loading placeholder content used by ProfileGroupsGridView
internal object ProfileGroupsGridViewComposableSingletons {
    /**
     * Receives BoxScope but uses nothing from it. The inner Box fills the parent and draws
     * nothing, so the slot takes up the full area but stays blank.
     */
    @JvmField
    val loadingPlaceholder = composableLambdaInstance(
        key = 696382377,
        tracked = false
    ) @Composable { _: BoxScope ->
        Box(modifier = Modifier.fillMaxSize())
    }
}

// Empty statistics layout used by ProfileMatchesStatsView
internal object ProfileMatchesStatsViewComposableSingletons {
    /**
     * Takes no parameters and reads no LiveData, so it always shows the same zero values. Fonts
     * and colours come from the theme locals fontsLocal and solidColorsLocal when it is composed,
     * so they follow whatever theme is active there.
     */
    @JvmField
    val emptyStatsContent = composableLambdaInstance(
        key = -931623634,
        tracked = false
    ) @Composable {
        // The outer row is 152 dp high and full width. Its two children each have weight 1f, so
        // they split the width evenly: on a 360 dp row, the grid on the left and the ring on the
        // right each get 180 dp. spacedBy(0.dp) leaves no gap between the halves.
        Row(
            modifier = Modifier
                .height(152.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxSize plus weight(1f) gives this column half the row's width and the full 152
            // dp height. Its two rows each have weight 1f, so each is 76 dp tall.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // First grid row: two stat cells of equal weight with a divider between them,
                // centred vertically in the row's 76 dp.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Stat cell with the figure above its label. The divider has no weight, so it
                    // is measured first at 1 dp and the two cells share what is left. In a 180 dp
                    // half, each cell gets (180 − 1) / 2 = 89.5 dp.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The figure is the literal "0" and is not formatted from data, so this
                        // layout never shows real counts.
                        Text(
                            text = "0",
                            font = fontsLocal.current.header.headerM,
                            color = solidColorsLocal.current.content.content1
                        )
                        // stringResource reads the label from the current configuration, so it
                        // follows the device locale. The font is smaller than the figure's
                        // headerM.
                        Text(
                            text = stringResource(R.string.M1),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content1
                        )
                    }
                    // An empty column used only as a 1 × 24 dp divider. ViewStyle.Separator,
                    // applied through applyViewStyle, gives it its look. Because it has no weight,
                    // it keeps its fixed size while the cells around it stretch.
                    Column(
                        modifier = Modifier
                            .size(width = 1.dp, height = 24.dp)
                            .applyViewStyle(ViewStyle.Separator),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    }
                    // Second cell of the first row. Only the label resource differs from the first
                    // cell.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "0",
                            font = fontsLocal.current.header.headerM,
                            color = solidColorsLocal.current.content.content1
                        )
                        Text(
                            text = stringResource(R.string.N1),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content1
                        )
                    }
                }
                // The second row repeats the first row's structure with two more labels. No
                // styling is shared between cells, so a change to the cell look has to be made in
                // all four.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "0",
                            font = fontsLocal.current.header.headerM,
                            color = solidColorsLocal.current.content.content1
                        )
                        Text(
                            text = stringResource(R.string.J1),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content1
                        )
                    }
                    // Same 1 × 24 dp divider as in the first row. If its size changes, the other
                    // divider needs the same change to keep the grid symmetric.
                    Column(
                        modifier = Modifier
                            .size(width = 1.dp, height = 24.dp)
                            .applyViewStyle(ViewStyle.Separator),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "0",
                            font = fontsLocal.current.header.headerM,
                            color = solidColorsLocal.current.content.content1
                        )
                        Text(
                            text = stringResource(R.string.K1),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content1
                        )
                    }
                }
            }
            // The right half also has weight 1f and fillMaxSize, so it matches the grid's width
            // and full height, and it centres the ring inside that space.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Size 118, stroke 7 and track 3 are plain Ints whose units CircularProgressBar
                // defines. The arc uses the accent colour over a background3 track. progress is
                // fixed at 0.01f and the title at the literal "0%"; neither is computed.
                CircularProgressBar(
                    size = 118,
                    strokeWidth = 7,
                    trackStrokeWidth = 3,
                    strokeColors = listOf(Color.Gardator.accent),
                    trackColor = Color.Gardator.background3,
                    progress = 0.01f,
                    title = "0%",
                    subtitle = stringResource(R.string.H1)
                )
            }
        }
    }
}
