/*
 * Renders a bottom-floating screen that explains what creating a spot request involves for the
 * current match and offers a button to create it. The ComposeFragment base supplies the view state
 * as LiveData and an action dispatcher, and setupContent hands both to MatchCreateSpotRequestView.
 * That view draws nothing until a state has been emitted. The subtitle and the optional match-type
 * row come from the state's typeOfMatch and minConfidence, while the four other info rows are
 * fixed. The only action the screen dispatches is createRequestSpot, sent when the button is
 * tapped.
 */
package com.gardator.modules.match.view.spotrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.common_utils.model.matchMaxLevel
import com.gardator.common_utils.model.matchMinLevel
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.R
import com.gardator.modules.match.model.spotrequest.MatchCreateSpotRequestViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchCreateSpotRequestViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

class MatchCreateSpotRequestFragment :
    ComposeFragment<MatchCreateSpotRequestViewState, MatchCreateSpotRequestViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchCreateSpotRequestViewState>,
        dispatcher: (MatchCreateSpotRequestViewAction) -> Unit,
    ) {
        // Keeping the screen body in its own composable leaves setupContent as a thin bridge
        // between the base class and the layout.
        MatchCreateSpotRequestView(viewState, dispatcher)
    }

    @Composable
    fun MatchCreateSpotRequestView(
        viewState: LiveData<MatchCreateSpotRequestViewState>,
        dispatcher: (MatchCreateSpotRequestViewAction) -> Unit,
    ) {
        // The observed value is null until the LiveData holds a state, and returning early leaves
        // the screen blank rather than reading fields of a missing state. Once a state arrives,
        // the composable runs again and draws the full layout.
        val state = viewState.observeAsState().value ?: return
        // Only the outer scroll joins the connection; the list's leftover scroll passes through it
        // to the hosting View hierarchy.
        val nestedScrollInteropConnection = rememberNestedScrollInteropConnection()

        // The outer Column scrolls as a whole, so the title, the list and the button move together
        // on short screens.
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollInteropConnection)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(space16),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.spot_request_title),
                    style = fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.content.content1)
                )
                Text(
                    text = buildSubtitle(state),
                    style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
                )
            }

            // A LazyColumn inside a vertically scrolling parent must have a bounded height.
            // Without the 400.dp maximum, Compose would measure it with an infinite height
            // constraint and throw.
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 400.dp)
            ) {
                // All rows sit in a single item, so they are composed together as one block and
                // are not loaded lazily row by row. The 400.dp cap still lets the block scroll
                // inside the list.
                item {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The match type row is only shown when both its icon and description are known
                        toTuple2(
                            state.typeOfMatch?.let { getMatchIcon(it) },
                            state.typeOfMatch?.let { describeMatchType(it) }
                        )?.let {
                            // Here first holds the trophy icon from getMatchIcon and second holds
                            // the label from describeMatchType.
                            Figma.ListItem.showListItem(
                                artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                    icon = it.first
                                ),
                                content = Figma.ListItem.Model.Content.createLabelContent(
                                    labelText = it.second,
                                    colorToken = solidColorsLocal.current.content.content2
                                )
                            )
                        }
                        // From this row down, the four rows are static. Their icons and texts do
                        // not depend on the state, so they show for every match.
                        Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                icon = GardatorIcon.alertsCheckCircle24
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = stringResource(R.string.spot_request_info_check),
                                colorToken = solidColorsLocal.current.content.content2
                            )
                        )
                        Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                icon = GardatorIcon.alertsError24
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = stringResource(R.string.spot_request_info_alert),
                                colorToken = solidColorsLocal.current.content.content2
                            )
                        )
                        Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                icon = GardatorIcon.actionsRefresh24
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = stringResource(R.string.spot_request_info_refresh),
                                colorToken = solidColorsLocal.current.content.content2
                            )
                        )
                        Figma.ListItem.showListItem(
                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                                icon = GardatorIcon.interfaceWallet24
                            ),
                            content = Figma.ListItem.Model.Content.createLabelContent(
                                labelText = stringResource(R.string.spot_request_info_payment),
                                colorToken = solidColorsLocal.current.content.content2
                            )
                        )
                    }
                }
            }

            // The click only dispatches the action. The view keeps no state of its own, so any
            // visible change has to come back through viewState.
            GardatorButton(
                text = stringResource(R.string.spot_request_create),
                style = ButtonStyle.NavyPrimary,
                onClick = { dispatcher(MatchCreateSpotRequestViewAction.createRequestSpot) },
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(min = 48.dp)
                    .padding(space16)
            )
        }
    }

    /**
     * Picks one of three subtitles. For example, with level bounds 2 and 4 and minConfidence 70,
     * the confidence string receives "70%" and "2 - 4". With the same bounds but no confidence,
     * the level string receives "2 - 4". With no typeOfMatch, or either bound null, the any-level
     * text is used.
     */
    private fun buildSubtitle(state: MatchCreateSpotRequestViewState): String {
        val minSkillMatch = state.typeOfMatch?.matchMinLevel()
        val maxSkillMatch = state.typeOfMatch?.matchMaxLevel()
        val minConfidence = state.minConfidence
        // A range is built only when both bounds exist. A one-sided range yields null and falls
        // through to the any-level text.
        val validSkillInterval = if (minSkillMatch != null && maxSkillMatch != null) {
            "$minSkillMatch - $maxSkillMatch"
        } else {
            null
        }

        // Confidence is only shown together with a level range. If minConfidence is set but the
        // range is null, the any-level branch still wins and the confidence is dropped.
        return if (minConfidence != null && validSkillInterval != null) {
            // The percent sign is appended here as text, so the string resource receives "70%" and
            // not the bare number.
            getFormattedString(
                R.string.spot_request_subtitle_confidence_level,
                "$minConfidence%",
                validSkillInterval
            )
        } else if (validSkillInterval != null) {
            getFormattedString(
                R.string.spot_request_subtitle_level,
                validSkillInterval
            )
        } else {
            getString(R.string.spot_request_subtitle_any_level)
        }
    }

    /**
     * Gives this screen the floatingBottom navigation animation in place of the base class
     * default.
     */
    override fun getNavigationAnimation() = NavigationAnimation.floatingBottom

    /**
     * Only competitive and friendly map to a label. Any other type returns null, which leaves the
     * match-type row out.
     */
    private fun describeMatchType(it: TypeOfMatch) = when (it) {
        is TypeOfMatch.competitive -> getString(R.string.spot_request_competitive_match)
        is TypeOfMatch.friendly -> getString(R.string.spot_request_friendly_match)
        else -> null
    }

    /**
     * Both known types share the trophy icon. The cases match those in describeMatchType, so the
     * icon and label are null or non-null together, and the row appears exactly for those two
     * types.
     */
    private fun getMatchIcon(it: TypeOfMatch) = when (it) {
        is TypeOfMatch.competitive, is TypeOfMatch.friendly -> GardatorIcon.sportsclubsTrophy24
        else -> null
    }
}
