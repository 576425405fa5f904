/*
 * Renders the home play section in Compose from a LiveData view state and sends each user tap back
 * as a HomePlayViewAction through the dispatcher lambda. HomePlayScreen picks one of two layouts
 * from the experiment mode. One is a plain column with a title, a friends-matches row and the
 * action buttons. The other is a spaced column with the title and buttons, plus a hosted child
 * view above or below them. ActionButtons lays out two rows of two items: ActionCard shows an
 * image, title and message, and ActionTile shows only a title. Both draw a non-null badge text
 * over their top-end corner.
 */
package com.gardator.modules.home.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.home.R
import com.gardator.mozart.architecture.mvi.hostChildView
import com.synedor.compose.components.CustomSpacedColumn
import com.synedor.compose.components.card
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnResume
import com.synedor.utils.getString

@Composable
fun HomePlayScreen(
    viewState: LiveData<HomePlayViewState>,
    dispatcher: (HomePlayViewAction) -> Unit
) {
    // observeAsState is called without an initial value, so state is null until the LiveData first
    // emits, and until then the screen draws nothing.
    val state by viewState.observeAsState()
    // The derived state reads the delegated state, so it recomputes whenever a new view state
    // arrives. It is false only when friendsMatchesState equals FriendsMatchesState.loaded(0), as
    // judged by loaded's equals. A null state, loading, firstLoad and loaded(3) all give true.
    val friendsMatchesPresent by remember {
        derivedStateOf { state?.friendsMatchesState != FriendsMatchesState.loaded(0) }
    }
    // A null state draws nothing, but the OnResume block below is still registered.
    state?.let { viewState ->
        when (val mode = viewState.homeExperimentMode) {
            // Without the experiment, the friends-matches row sits between the title and the
            // buttons.
            HomeTopMatchesForYouMode.none -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top
                ) {
                    Figma.Title.View(
                        state = Figma.Title.Model.State.simpleState(getString(R.string.home_play_title))
                    )

                    // This inner state shadows the outer delegated one, and the when smart-casts
                    // it so count and avatars can be read.
                    when (val state = viewState.friendsMatchesState) {
                        is FriendsMatchesState.loaded -> {
                            // The click lambda reads count again from the captured viewState. In
                            // this branch that is the same loaded instance, so the cast holds and
                            // the dispatched count matches the one shown.
                            PlayFriendsMatchesWithAvatarView(
                                friendsMatchesPresent,
                                state.count,
                                state.avatars,
                                clicked = {
                                    dispatcher(
                                        HomePlayViewAction.friendsMatchesClicked(
                                            (viewState.friendsMatchesState as FriendsMatchesState.loaded).count
                                        )
                                    )
                                }
                            )
                        }
                        // While loading, a placeholder keeps the row's place on screen.
                        FriendsMatchesState.loading -> {
                            FriendsMatchesWithAvatarsPlaceholder()
                        }
                        // Before the first load nothing is drawn, so the buttons sit right under
                        // the title.
                        FriendsMatchesState.firstLoad -> {}
                    }

                    ActionButtons(
                        state = viewState,
                        dispatcher = dispatcher
                    )
                }
            }
            is HomeTopMatchesForYouMode.topMatchesForYou -> {
                // In experiment mode the children are separated by space16 and the column fills
                // its height over background1. No friends-matches row is shown.
                CustomSpacedColumn(
                    Modifier
                        .fillMaxHeight()
                        .applySolidColor(
                            solidColorsLocal.current
                                .background.background1
                        ),
                    space16
                ) {
                    // The two position checks test different values, so the child view is hosted
                    // at most once. If the position is neither top nor bottom, it is not hosted at
                    // all.
                    if (mode.position == TopMatchesForYouPosition.top) {
                        // The same view ID is used in both positions, so the hosted content does
                        // not depend on where it is placed.
                        hostChildView("MatchesForYouViewID")
                    }

                    Column {
                        Figma.Title.View(
                            state = Figma.Title.Model.State.simpleState(getString(R.string.home_play_title))
                        )

                        ActionButtons(viewState, dispatcher)
                    }

                    if (mode.position == TopMatchesForYouPosition.bottom) {
                        hostChildView("MatchesForYouViewID")
                    }
                }
            }
        }
    }

    // This block sits outside state?.let, so loadData is dispatched even while no view state
    // exists yet. That is how the first data request can happen before anything is drawn.
    OnResume {
        dispatcher(HomePlayViewAction.loadData)
    }
}

@Composable
private fun ActionButtons(
    state: HomePlayViewState,
    dispatcher: (HomePlayViewAction) -> Unit
) {
    // Each of these badge texts is shown only when non-null. The bookings card always passes null,
    // so it never shows a badge.
    val matchesNew = state.matchesNew
    val lessonsNew = state.lessonsNew
    val compsNew = state.competitionsNew

    // IntrinsicSize.Min together with fillMaxSize on each card makes both cards as tall as the
    // taller one. weight(1F) splits the width evenly after the space12 gap, and each card fills its share.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(top = space4, bottom = space12)
            .padding(horizontal = space16),
        horizontalArrangement = Arrangement.spacedBy(space12)
    ) {
        ActionCard(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.home_play_bookings,
            title = getString(R.string.home_play_bookings_title),
            message = getString(R.string.home_play_bookings_message),
            badgeIcon = GardatorIcon.actionsSearchBackground48,
            badgeText = null,
            clicked = { dispatcher(HomePlayViewAction.bookingsClicked) }
        )

        ActionCard(
            modifier = Modifier.weight(1F),
            iconRes = R.drawable.home_play_matches,
            title = getString(R.string.home_play_matches_title),
            message = getString(R.string.home_play_matches_message),
            badgeIcon = GardatorIcon.sportsclubsPlayBackground48,
            badgeText = matchesNew,
            clicked = { dispatcher(HomePlayViewAction.matchesClicked) }
        )
    }

    // The second row has no top padding and uses space8 below. It keeps the same equal-width,
    // equal-height layout as the first row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = space16)
            .padding(bottom = space8),
        horizontalArrangement = Arrangement.spacedBy(space12)
    ) {
        ActionTile(
            modifier = Modifier.weight(1F),
            title = getString(R.string.home_play_academy_title),
            badgeIcon = GardatorIcon.sportsclubsClassesBackground48,
            badgeText = lessonsNew,
            clicked = { dispatcher(HomePlayViewAction.academyClicked) }
        )

        ActionTile(
            modifier = Modifier.weight(1F),
            title = getString(R.string.home_play_competitions_title),
            badgeIcon = GardatorIcon.sportsclubsTournamentBackground48,
            badgeText = compsNew,
            clicked = { dispatcher(HomePlayViewAction.competitionsClicked) }
        )
    }
}

/**
 * The card and its badge are stacked in a Box so the badge can overlay the card. The card fills
 * the Box, so the weight and the intrinsic row height passed in through the modifier reach the
 * card itself.
 */
@Composable
private fun ActionTile(
    modifier: Modifier = Modifier,
    title: String,
    badgeIcon: GardatorIcon,
    badgeText: String? = null,
    clicked: () -> Unit
) {
    Box(modifier = modifier) {
        card(
            modifier = Modifier.fillMaxSize(),
            onClick = clicked
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = space16)
                    .padding(top = space16, bottom = space12)
            ) {
                // The badge icon is drawn in the inverse content color on a rounded rectangle
                // filled with the accent color.
                GardatorColoredIcon(
                    icon = badgeIcon,
                    color = solidColorsLocal.current.content.inverse,
                    shape = ColoredBackgroundShape
                        .roundRectangle(
                            color = solidColorsLocal.current.semantic.accent
                        )
                )

                // Tile titles are limited to one line, unlike ActionCard titles, which may wrap.
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = title,
                    maxLines = 1,
                    style = fontsLocal.current.header.headerS
                        .toTextStyle(solidColorsLocal.current.content.content1)
                )
            }
        }

        // The badge is declared after the card, so it draws on top. The outer padding places the
        // pill 16dp from the Box's top and end edges. The background then draws a pill whose
        // corners are 50% of its size, and the inner space8 padding sets the text inside it.
        badgeText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = space16, end = space16)
                    .background(solidColorsLocal.current.semantic.highlight.color, RoundedCornerShape(50))
                    .padding(horizontal = space8)
                    .align(Alignment.TopEnd),
                style = fontsLocal.current.detail.detailS
                    .toTextStyle(solidColorsLocal.current.content.inverse)
            )
        }
    }
}

/**
 * The image and the text column share one Box, so they overlap instead of stacking. The badge
 * overlay works the same way as in ActionTile.
 */
@Composable
private fun ActionCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    message: String,
    badgeIcon: GardatorIcon,
    badgeText: String? = null,
    clicked: () -> Unit
) {
    Box(modifier = modifier) {
        card(
            modifier = Modifier.fillMaxSize(),
            onClick = clicked
        ) {
            // fillMaxHeight makes the inner Box take the card's full height, which the Row
            // stretched to match the taller card.
            Box(modifier = Modifier.fillMaxHeight()) {
                // The image is 88dp and sits in the top-start corner, scaled with Fit to keep its
                // aspect ratio.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "image",
                    modifier = Modifier
                        .size(88.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Fit
                )

                // The two top paddings add up, so the content starts 16 + 48 = 64dp down. The
                // badge icon therefore covers the lower 24dp of the 88dp image area.
                Column(
                    modifier = Modifier
                        .padding(space16)
                        .padding(top = 48.dp)
                ) {
                    GardatorColoredIcon(
                        icon = badgeIcon,
                        color = solidColorsLocal.current.content.inverse,
                        shape = ColoredBackgroundShape
                            .roundRectangle(
                                color = solidColorsLocal.current.semantic.accent
                            )
                    )

                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp),
                        text = title,
                        style = fontsLocal.current.header.headerS
                            .toTextStyle(solidColorsLocal.current.content.content1)
                    )

                    // The message uses the body style in the secondary content color and has no
                    // line limit, so a long message makes this card the taller one in the row.
                    Text(
                        modifier = Modifier
                            .padding(top = space4),
                        text = message,
                        style = fontsLocal.current.body.bodyM
                            .toTextStyle(solidColorsLocal.current.content.content2)
                    )
                }
            }
        }

        // Only the matches card passes a badge text here, so only that card shows this pill.
        badgeText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(top = space16, end = space16)
                    .background(solidColorsLocal.current.semantic.highlight.color, RoundedCornerShape(50))
                    .padding(horizontal = space8)
                    .align(Alignment.TopEnd),
                style = fontsLocal.current.detail.detailS
                    .toTextStyle(solidColorsLocal.current.content.inverse)
            )
        }
    }
}
