/*
 * Renders a profile rankings section in Jetpack Compose, driven by a LiveData of
 * RankingsViewState. RankingsSectionView observes that state and shows a shimmer placeholder, an
 * error message, a titled horizontal row of cards, or nothing. It sends loadRankings and then
 * subscribe on first composition, and unsubscribe when it leaves composition. RankingsRowView
 * picks a card per item: ConstrainedRankingCard when the item has points, otherwise RankingCard.
 * Every card click sends toDetail with that item, and both cards share the fixed 233 by 130 dp
 * size.
 */
package com.gardator.modules.profile.profile.rankings.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.rankings.model.RankingsStateItem
import com.gardator.modules.profile.profile.rankings.model.RankingsViewAction
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontSize28
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.fontSize16
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.brand
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.utils.Context

/**
 * Card for an item without points, with the title on top and a footer line whose text and style
 * depend on isOwnProfile.
 */
@Composable
fun RankingCard(
    isOwnProfile: Boolean,
    isSponsored: Boolean = false,
    item: RankingsStateItem,
    onClick: () -> Unit = {}
) {
    card(
        modifier = Modifier.size(width = 233.dp, height = 130.dp),
        onClick = onClick
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = item.title,
                font = fontsLocal.current.body.bodyM,
                maxLines = 1
            )
            // A sponsored item with a non-null subtitle shows it with 30 dp of bottom padding. A
            // sponsored item whose subtitle is null draws nothing here, so the footer moves up
            // under the title. A non-sponsored item reserves a fixed 54 dp gap instead.
            if (isSponsored) {
                item.subtitle?.let { subtitle ->
                    Text(
                        text = subtitle,
                        font = fontsLocal.current.body.bodyS,
                        modifier = Modifier.padding(start = 0.dp, top = space8, end = 0.dp, bottom = 30.dp)
                    )
                }
            } else {
                Box(modifier = Modifier.height(54.dp))
            }
            // The footer text, font and colour all switch on isOwnProfile: the own profile gets
            // the link font in the highlight colour, and other profiles get body text in the
            // content2 colour.
            Text(
                text = stringResource(if (isOwnProfile) R.string.N4 else R.string.M4),
                font = if (isOwnProfile) fontsLocal.current.bodyLink.bodyLinkM else fontsLocal.current.body.bodyM,
                color = if (isOwnProfile) solidColorsLocal.current.semantic.highlight else solidColorsLocal.current.content.content2,
                maxLines = 1
            )
        }
    }
}

/**
 * Card for an item with points. The title sits at the top, the optional subtitle sits below it,
 * and the points row is pinned to the bottom-start corner.
 */
@Composable
fun ConstrainedRankingCard(
    item: RankingsStateItem,
    isSponsored: Boolean = false,
    onClick: () -> Unit = {}
) {
    card(
        modifier = Modifier.size(width = 233.dp, height = 130.dp),
        onClick = onClick
    ) {
        ConstraintLayout(
            modifier = Modifier.padding(space16)
        ) {
            val (title, subtitle, points) = createRefs()
            Text(
                text = item.title,
                modifier = Modifier.constrainAs(title) {},
                font = fontsLocal.current.body.bodyM,
                maxLines = 1,
            )
            if (isSponsored) {
                item.subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.constrainAs(subtitle) {
                            // The subtitle sits space8 below the title and aligns to the parent
                            // start, so a long title does not push it sideways.
                            top.linkTo(title.bottom, margin = space8)
                            start.linkTo(parent.start)
                        },
                        font = fontsLocal.current.body.bodyS,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(space4)
                    )
                }
            }
            // Pinning the row to the parent bottom keeps the points in the same place whether or
            // not a subtitle is shown.
            Row(
                modifier = Modifier
                    .constrainAs(points) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
            ) {
                Text(
                    text = "#",
                    font = fontsLocal.current.body.bodyM
                )
                // The number and its unit share one Text with two spans: the points in the
                // secondary font at fontSize28, then the unit in the primary font at fontSize16,
                // both black. For points 12 and unit "pt", the card reads "#" followed by "12pt"
                // with a larger number.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontSize = fontSize28,
                                fontFamily = FontFamily.brand.secondaryFont
                            )
                        ) {
                            // RankingsRowView only routes items with non-null points to this card.
                            append(item.points.toString())
                        }
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontSize = fontSize16,
                                fontFamily = FontFamily.brand.primaryFont
                            )
                        ) {
                            append(item.unitOfPoints)
                        }
                    },
                )
            }
        }
    }
}

/**
 * Shows one fixed string resource followed by a space16 spacer.
 */
@Composable
fun RankingsErrorView(modifier: Modifier = Modifier, errorMessage: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space16),
        modifier = modifier.padding(horizontal = space16)
    ) {
        Text(text = Context.getString2(R.string.T0))
        Spacer(modifier = Modifier.height(space16))
    }
}

/**
 * Placeholder sized like the loaded section: a 120 by 26 dp shimmer for the title and a full-width
 * 233 dp shimmer with corner radius 12 for the card row.
 */
@Composable
fun RankingsLoadingView(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space16),
        modifier = modifier.padding(horizontal = space16)
    ) {
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .height(26.dp)
                .width(120.dp)
        )
        ShimmerView(modifier = Modifier.height(233.dp).fillMaxWidth(), cornerRadius = 12)
    }
}

@Composable
fun RankingsRowView(
    modifier: Modifier = Modifier,
    isOwnProfile: Boolean,
    isEmpty: Boolean,
    items: List<RankingsStateItem>,
    dispatchAction: (action: RankingsViewAction) -> Unit
) {
    // The section shows on the user's own profile even when empty, so the owner still sees the
    // title and an empty row. On another profile with no rankings, nothing is composed.
    if (isOwnProfile || !isEmpty) {
        Column(
            modifier = modifier
        ) {
            Figma.Title.View(
                state = Figma.Title.Model.State.simpleState(text = stringResource(R.string.O4))
            )

            HorizontalList {
                items(items.size) { index ->
                    val item = items[index]
                    // Each lambda captures its own item, so a click sends toDetail for the card
                    // that was tapped.
                    val onClicked: () -> Unit = { dispatchAction(RankingsViewAction.toDetail(item)) }
                    // Both branches derive isSponsored from the subtitle being present, so a
                    // sponsored card always has a subtitle to show.
                    if (item.points != null) {
                        ConstrainedRankingCard(
                            item = item,
                            isSponsored = item.subtitle != null,
                            onClick = onClicked
                        )
                    } else {
                        RankingCard(
                            isOwnProfile,
                            isSponsored = item.subtitle != null,
                            item = item,
                            onClick = onClicked
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun RankingsSectionView(
    viewState: LiveData<RankingsViewState>,
    dispatchAction: (action: RankingsViewAction) -> Unit
) {
    // observeAsState without an initial value yields null until the LiveData emits. Null and
    // notInitialized compose nothing, and hidden composes an empty Column.
    when (val rankingsViewState = viewState.observeAsState().value) {
        is RankingsViewState.loaded -> {
            RankingsRowView(
                isOwnProfile = (rankingsViewState as RankingsViewState.loaded).isOwnProfile,
                isEmpty = rankingsViewState.empty,
                items = rankingsViewState.items,
                dispatchAction = dispatchAction
            )
        }
        is RankingsViewState.loading -> {
            RankingsLoadingView()
        }
        is RankingsViewState.error -> {
            RankingsErrorView(
                errorMessage = rankingsViewState.errorMessage
            )
        }
        RankingsViewState.hidden -> { Column {} }
        RankingsViewState.notInitialized -> { }
        null -> { }
    }

    // Keyed on Unit, this runs once each time the section enters composition, not on every
    // recomposition. Loading is requested before subscribing.
    LaunchedEffect(Unit) {
        dispatchAction(RankingsViewAction.loadRankings)
        dispatchAction(RankingsViewAction.subscribe)
    }

    // Keyed on Unit, onDispose runs when the section leaves composition, which pairs every
    // subscribe sent above with an unsubscribe.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(RankingsViewAction.unsubscribe)
        }
    }
}
