/*
 * Renders the player-preferences section of a profile from a LiveData state: a full section,
 * shimmer placeholders, nothing, or an empty fallback. The top-level composable observes the state
 * and passes the loaded fields to a shared content builder. That builder draws a title and four
 * preference cards, and each card picks its layout from its own preference state and from whether
 * editing is allowed. Clicks go back out through the dispatchAction callback, wrapped in small
 * private helpers that map each click to an action. The view dispatches subscribe when it first
 * enters composition and unsubscribe when it leaves, so the caller's state source is driven by
 * that pair.
 */
package com.gardator.modules.profile.profile.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceExpandableState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferenceState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.modules.profile.R
import com.gardator.common_utils.R as CommonR
import com.synedor.R as UiR
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.figma.Figma
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.noEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Routes each state case to its renderer. The modifier goes to the inner renderer, not the outer
 * Column, which fills the width in every case.
 */
@Composable
fun ProfilePlayerPreferencesView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfilePlayerPreferencesState>,
    dispatchAction: (ProfilePlayerPreferencesAction) -> Unit
) {
    // While the LiveData holds no value, observeAsState yields null and the function returns here.
    // This also skips the subscribe and unsubscribe effects below for that composition. They are
    // registered once a later recomposition gets past this line.
    val state = viewState.observeAsState().value ?: return
    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // loaded is matched by type because it carries fields; loading, hidden and error are
        // matched as single objects.
        when (state) {
            is ProfilePlayerPreferencesState.loaded -> {
                // Arguments are positional after modifier, so their order must match
                // PlayerPreferencesContent: editable, empty, bestHand, courtside, bestTimeToPlay,
                // matchType.
                PlayerPreferencesContent(
                    modifier,
                    state.editable,
                    state.empty,
                    state.bestHand,
                    state.courtside,
                    state.bestTimeToPlay,
                    state.matchType,
                    dispatchAction
                )
            }
            ProfilePlayerPreferencesState.loading -> {
                PlayerPreferencesLoading(modifier)
            }
            // hidden adds nothing inside the outer Column.
            ProfilePlayerPreferencesState.hidden -> {}
            ProfilePlayerPreferencesState.error -> {
                // The error case reuses the empty view. That view passes editable = false and
                // empty = true, which fails the guard in PlayerPreferencesContent, so nothing
                // visible is drawn.
                PlayerPreferencesEmptyView(modifier, dispatchAction)
            }
        }
    }
    // Keyed on Unit, so this runs once when it enters composition and is not relaunched when the
    // state changes.
    LaunchedEffect(Unit) {
        dispatchAction(ProfilePlayerPreferencesAction.subscribe)
    }
    // onDispose runs when this composable leaves composition, which pairs unsubscribe with the
    // subscribe above.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(ProfilePlayerPreferencesAction.unsubscribe)
        }
    }
}

/**
 * Supplies all four preferences as empty with editing off. With editable false and empty true, the
 * content guard is not met, so this draws nothing and dispatchAction is never called.
 */
@Composable
fun PlayerPreferencesEmptyView(
    modifier: Modifier = Modifier,
    dispatchAction: (ProfilePlayerPreferencesAction) -> Unit
) {
    PlayerPreferencesContent(
        modifier,
        editable = false,
        empty = true,
        bestHand = ProfilePlayerPreferenceState.empty,
        courtside = ProfilePlayerPreferenceState.empty,
        bestTimeToPlay = ProfilePlayerPreferenceState.empty,
        matchType = ProfilePlayerPreferenceState.empty,
        dispatchAction
    )
}

/**
 * Draws the title row and four preference cards. The section appears when editable is true or
 * empty is false. For example, editable = false with empty = true draws nothing, while editable =
 * true with empty = true shows the section with prompting cards.
 */
@Composable
private fun PlayerPreferencesContent(
    modifier: Modifier = Modifier,
    editable: Boolean,
    empty: Boolean,
    bestHand: ProfilePlayerPreferenceState,
    courtside: ProfilePlayerPreferenceState,
    bestTimeToPlay: ProfilePlayerPreferenceState,
    matchType: ProfilePlayerPreferenceState,
    dispatchAction: (ProfilePlayerPreferencesAction) -> Unit
) {
    if (editable || !empty) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            // When editable, the title gets an actionable ender labelled with CommonR.string.f1,
            // and its click dispatches editPreferences. Otherwise the title has no ender.
            val ender = if (editable) {
                Figma.Title.Model.Ender.actionableEnder(
                    text = stringResource(CommonR.string.f1)
                ) {
                    dispatchEditPreferences(dispatchAction)
                }
            } else Figma.Title.Model.Ender.noEnder()
            Figma.Title.View(
                state = Figma.Title.Model.State.simpleState(
                    text = stringResource(R.string.v4),
                    ender = ender
                )
            )
            //region Player Preference Rows
            Column(
                verticalArrangement = Arrangement.spacedBy(space16)
            ) {
                // Each card fills the width with a space16 horizontal inset. Screen order is
                // bestHand, courtside, matchType, bestTimeToPlay, which differs from the parameter
                // order.
                PlayerPreferenceCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    editable = editable,
                    iconRes = UiR.drawable.fb,
                    title = stringResource(R.string.k4),
                    state = bestHand,
                    dispatchAction
                )
                PlayerPreferenceCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    editable = editable,
                    iconRes = UiR.drawable.K9,
                    title = stringResource(R.string.p4),
                    state = courtside,
                    dispatchAction
                )
                PlayerPreferenceCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    editable = editable,
                    iconRes = UiR.drawable.y2,
                    title = stringResource(R.string.u4),
                    state = matchType,
                    dispatchAction
                )
                // Any card whose state is expandable dispatches toggleExpandedBestTimeToPlay when
                // clicked. So if a preference other than bestTimeToPlay were given an expandable
                // state, it would send this same action.
                PlayerPreferenceCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    editable = editable,
                    iconRes = UiR.drawable.Oa,
                    title = stringResource(R.string.l4),
                    state = bestTimeToPlay,
                    dispatchAction
                )
            }
            //endregion
        }
    }
}

/**
 * Placeholder layout that mirrors the loaded section: a 26dp by 180dp title bar, then four 76dp
 * rows. The row height matches the fixed height of the collapsed and empty cards.
 */
@Composable
fun PlayerPreferencesLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        // The bottom padding adds to the Column's space16 spacing, so the gap below the title bar
        // is twice space16.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .height(26.dp)
                .width(180.dp)
        )
        // One shimmer row per preference card; all four share the same size and corner radius.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
            cornerRadius = 12
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
            cornerRadius = 12
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
            cornerRadius = 12
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
            cornerRadius = 12
        )
    }
}

/**
 * Lays out a leading icon, then a title with a one-line description, then an optional trailing
 * icon. The trailing icon is overlaid at the end of the Box rather than placed in the Row.
 */
@Composable
fun PlayerPreferenceRow(
    modifier: Modifier = Modifier,
    @DrawableRes leadingIcon: Int,
    title: String,
    description: String,
    descriptionFontToken: FontToken,
    descriptionColor: SolidColorToken? = null,
    @DrawableRes trailingIcon: Int? = null,
) {
    // CenterStart vertically centres both Box children, the text Row and the trailing-icon Row,
    // which overlap within the same bounds.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // fillMaxHeight together with Center keeps the icon vertically centred within the
            // height the caller fixes, such as 76dp.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title doubles as the icon's accessibility description.
                Image(
                    painter = painterResource(id = leadingIcon),
                    contentDescription = title,
                    modifier = Modifier
                        .padding(horizontal = space16)
                        .size(24.dp),
                    contentScale = ContentScale.Fit
                )
            }
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = space4),
                    font = fontsLocal.current.body.bodyM
                )
                // With a trailing icon present, the end padding of space24 plus 24dp reserves room
                // for it. Without that room, the ellipsized text would run under the overlaid
                // icon. Without an icon the padding is 0dp.
                Text(
                    text = description,
                    modifier = Modifier.padding(
                        end = if (trailingIcon != null) space24 + 24.dp else 0.dp
                    ),
                    font = descriptionFontToken,
                    color = descriptionColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Drawn as a second Box child: a full-width Row arranged to End, so the icon sits over the
        // right edge of the text row.
        trailingIcon?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks this icon as decorative for accessibility.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = space16),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * Chooses a card layout from the preference state. A filled state branches on expandable: null
 * gives a static card, contracted gives a clickable collapsed card with the P2 icon, and expanded
 * gives a card with the S2 icon plus an item list. An empty state draws a prompting card, but only
 * when editable.
 */
@Composable
fun PlayerPreferenceCard(
    modifier: Modifier = Modifier,
    editable: Boolean,
    @DrawableRes iconRes: Int,
    title: String,
    state: ProfilePlayerPreferenceState,
    dispatchAction: (ProfilePlayerPreferencesAction) -> Unit
) {
    when (state) {
        is ProfilePlayerPreferenceState.filled -> {
            // Binding expandable to a local lets the expanded branch smart-cast it and read its
            // items.
            when (val expandableState = state.expandable) {
                null -> {
                    // No onClick is passed, so this card has no click handler.
                    card(
                        modifier = modifier.height(76.dp)
                    ) {
                        PlayerPreferenceRow(
                            leadingIcon = iconRes,
                            title = title,
                            description = state.description,
                            descriptionFontToken = fontsLocal.current.body.bodyM,
                            trailingIcon = null
                        )
                    }
                }

                // Fixed at 76dp, the same height as the loading placeholder rows.
                ProfilePlayerPreferenceExpandableState.contracted -> {
                    card(
                        modifier = modifier.height(76.dp),
                        onClick = {
                            dispatchToggleExpandedBestTimeToPlay(dispatchAction)
                        }
                    ) {
                        PlayerPreferenceRow(
                            leadingIcon = iconRes,
                            title = title,
                            description = state.description,
                            descriptionFontToken = fontsLocal.current.body.bodyM,
                            trailingIcon = UiR.drawable.P2
                        )
                    }
                }

                is ProfilePlayerPreferenceExpandableState.expanded -> {
                    // No fixed height here, so the card grows to fit the 76dp header row plus
                    // every item. Clicking anywhere on it sends the same toggle action as the
                    // contracted card, through a separate helper.
                    card(
                        modifier = modifier,
                        onClick = {
                            dispatchToggleExpandedBestTimeToPlayFromRow(dispatchAction)
                        }
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(0.dp)
                        ) {
                            PlayerPreferenceRow(
                                modifier = Modifier.height(76.dp),
                                leadingIcon = iconRes,
                                title = title,
                                description = state.description,
                                descriptionFontToken = fontsLocal.current.body.bodyM,
                                trailingIcon = UiR.drawable.S2
                            )
                            // Each item is preceded by a divider and padded by space16 on all
                            // sides. An empty items list leaves only the header row.
                            expandableState.items.forEach { item ->
                                Column(
                                    modifier = Modifier.wrapContentHeight(),
                                    verticalArrangement = Arrangement.spacedBy(0.dp),
                                ) {
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(1.dp),
                                        thickness = stroke1
                                    )
                                    Column(
                                        modifier = Modifier
                                            .padding(horizontal = space16, vertical = space16)
                                            .wrapContentHeight(),
                                        verticalArrangement = Arrangement.spacedBy(space4),
                                    ) {
                                        Text(
                                            text = item.title,
                                            font = fontsLocal.current.body.bodyM
                                        )
                                        Text(
                                            text = item.description,
                                            modifier = Modifier.wrapContentHeight(),
                                            font = fontsLocal.current.body.bodyM,
                                            color = solidColorsLocal.current.content.content2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For an empty preference, an editable section draws a prompt card. A non-editable section
        // draws nothing, so that slot disappears from the list.
        ProfilePlayerPreferenceState.empty -> {
            if (editable) {
                // The click goes through dispatchEditPreferencesIfEnabled, which checks editable
                // again. Inside this branch editable is already true, so the click always
                // dispatches editPreferences.
                card(
                    modifier = modifier
                        .height(76.dp),
                    onClick = {
                        dispatchEditPreferencesIfEnabled(editable, dispatchAction)
                    }
                ) {
                    PlayerPreferenceRow(
                        leadingIcon = iconRes,
                        title = title,
                        description = stringResource(R.string.q4),
                        descriptionFontToken = if (editable) {
                            fontsLocal.current.body.bodyM
                        } else {
                            fontsLocal.current.body.bodyM
                        },
                        descriptionColor = if (editable) {
                            solidColorsLocal.current.semantic.highlight
                        } else {
                            solidColorsLocal.current.content.content2
                        },
                        trailingIcon = null
                    )
                }
            }
        }
    }
}

/**
 * Sends editPreferences. It is called from the title ender, and from empty cards through the
 * guarded helper below.
 */
private fun dispatchEditPreferences(dispatchAction: (ProfilePlayerPreferencesAction) -> Unit) {
    dispatchAction(ProfilePlayerPreferencesAction.editPreferences)
}

/**
 * Used by the contracted card; sends the same action as the expanded-card helper below.
 */
private fun dispatchToggleExpandedBestTimeToPlay(dispatchAction: (ProfilePlayerPreferencesAction) -> Unit) {
    dispatchAction(ProfilePlayerPreferencesAction.toggleExpandedBestTimeToPlay)
}

/**
 * Used by the expanded card; its action is identical to dispatchToggleExpandedBestTimeToPlay.
 */
private fun dispatchToggleExpandedBestTimeToPlayFromRow(dispatchAction: (ProfilePlayerPreferencesAction) -> Unit) {
    dispatchAction(ProfilePlayerPreferencesAction.toggleExpandedBestTimeToPlay)
}


/**
 * Dispatches editPreferences only when editable is true; with false it does nothing.
 */
private fun dispatchEditPreferencesIfEnabled(
    editable: Boolean,
    dispatchAction: (ProfilePlayerPreferencesAction) -> Unit
) {
    if (editable) dispatchEditPreferences(dispatchAction)
}
