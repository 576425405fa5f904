/*
 * Renders the badge gallery screen from a LiveData view state and sends user actions back through
 * a dispatch callback. BadgeGalleryView delegates to a private content composable that observes
 * the state, sends onAppear once, and shows either a shimmer skeleton while loading or a grid of
 * badge sections. Each section fills a responsive grid with full-width header rows and one cell
 * per badge. Taps reach dispatch only for unlocked badges, and survey answers only while the
 * survey is collecting. A satisfaction survey follows the last section.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyView
import com.gardator.modules.profile.R
import com.gardator.modules.profile.achievements.badgeView.Badge
import com.gardator.modules.profile.achievements.model.BadgeSize
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

/**
 * Public entry point that passes the state stream and the action callback straight through to the
 * private content composable.
 */
@Composable
fun BadgeGalleryView(data: LiveData<BadgeGalleryViewState>, dispatch: (action: BadgeGalleryViewAction) -> Unit) =
    BadgeGalleryViewContent(data, dispatch)

@Composable
fun BadgeGalleryLoadingView() {
    // Uses the same grid settings as the loaded grid, so the skeleton and the real content share
    // column count and spacing.
    LazyVerticalGrid(
        modifier = Modifier.padding(horizontal = space16),
        columns = GridCells.Adaptive(BadgeSize.SMALL.value.widthPx.dp),
        horizontalArrangement = Arrangement.spacedBy(space24)
    ) {
        (0..3).forEach {
            // Each of the four iterations emits this full-width row, but only the first fills it
            // with the gallery title; the other three rows stay empty, matching the loaded layout
            // where only section 0 shows the title.
            item(span = { GridItemSpan(maxLineSpan) }) {
                if (it == 0) {
                    Text(
                        text = stringResource(R.string.badge_gallery_title),
                        font = fontsLocal.current.header.headerM,
                        modifier = Modifier.fillMaxWidth().padding(top = space8),
                    )
                }
            }
            // A shimmer bar stands in for the category title, with the same top padding rule as
            // the real title: space16 for the first section and space32 after.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ShimmerView(
                        modifier = Modifier.width(150.dp).padding(
                            top = if (it == 0) space16 else space32,
                            bottom = space4
                        ).height(26.dp),
                        4
                    )
                }
            }
            // Twelve placeholder cells per skeleton section, so the loading view shows four
            // sections of twelve cells each.
            items(12, itemContent = ComposableSingletons.BadgeGalleryViewKt.loadingGridItem)
        }
    }
}

@Composable
private fun BadgeGalleryViewContent(data: LiveData<BadgeGalleryViewState>, dispatch: (action: BadgeGalleryViewAction) -> Unit) {
    // Holds the LiveData's current value and updates on each emission; it stays null until the
    // LiveData has a value.
    val viewState by data.observeAsState()

    // Keyed on Unit, so onAppear is sent once when this composable enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        dispatch(BadgeGalleryViewAction.onAppear)
    }

    // While the observed state is null, nothing is drawn, not even the navigation bar.
    viewState?.let { state ->
        GardatorNavigationBar(
            navOnClose = { dispatch(BadgeGalleryViewAction.onClose) },
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp
        ) {
            // While isLoading is true, the skeleton replaces the whole grid, and section and
            // survey data are not read.
            if (state.isLoading) {
                BadgeGalleryLoadingView()
            } else {
                // Adaptive columns fit as many columns as the width allows, each at least the
                // small badge width, with space24 between columns.
                LazyVerticalGrid(
                    modifier = Modifier.padding(horizontal = space16),
                    columns = GridCells.Adaptive(BadgeSize.SMALL.value.widthPx.dp),
                    horizontalArrangement = Arrangement.spacedBy(space24)
                ) {
                    // Each section adds four kinds of entries in order: a title row, a category
                    // header, one cell per badge, and a trailing row. With an empty sections list
                    // the grid has no items, and neither the title nor the survey appears.
                    state.sections.forEachIndexed { index, section ->
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // The full-width item is emitted for every section but holds the
                            // gallery title only for the first.
                            if (index == 0) {
                                Text(
                                    text = stringResource(R.string.badge_gallery_title),
                                    font = fontsLocal.current.header.headerM,
                                    modifier = Modifier.fillMaxWidth().padding(vertical = space8),
                                )
                            }
                        }

                        // The category header spans the full row so its badges begin on a new
                        // line.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Text(
                                text = stringResource(section.categoryTitleResource),
                                font = fontsLocal.current.header.headerM,
                                color = solidColorsLocal.current.content.content1,
                                textAlign = TextAlign.Start,
                                modifier = Modifier.padding(top = if(index == 0) space16 else space32, bottom = space4),
                            )
                        }

                        items(section.badgeGalleryItems) { badgeGalleryItem ->
                            Column(
                                modifier = Modifier.padding(bottom = space12)
                                    .clickable {
                                        // Taps on locked badges are dropped here, so onSelect only
                                        // ever carries an unlocked badge item.
                                        if (badgeGalleryItem.badgeViewState.badgeItem.isUnlocked) {
                                            dispatch(BadgeGalleryViewAction.onSelect(badgeGalleryItem.badgeViewState.badgeItem))
                                        }
                                    },
                                verticalArrangement = Arrangement.spacedBy(space8),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Badge(
                                    viewState = badgeGalleryItem.badgeViewState,
                                    modifier = Modifier.padding(top = space16)
                                )
                                Text(
                                    text = badgeGalleryItem.badgeLabel,
                                    font = fontsLocal.current.body.bodyM,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        // This trailing full-width item is emitted after every section but stays
                        // empty except after the last one.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // With one section, index 0 is also lastIndex, so that section shows
                            // both the title and the survey.
                            if (index == state.sections.lastIndex) {
                                SatisfactionSurveyView(
                                    modifier = Modifier.padding(vertical = space24),
                                    viewState = state.surveyState,
                                    onSelectAnswer = {
                                        if (state.surveyState.isCollecting) {
                                            // Answers are forwarded only while
                                            // surveyState.isCollecting is true; taps at other
                                            // times are ignored.
                                            dispatch(BadgeGalleryViewAction.onSelectSurvey(it))
                                        }
                                    },
                                    onAdditionalClicked = null,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
