/*
 * Renders the level-ranges screen with Compose inside a fragment that passes the presenter's
 * LiveData state and action dispatcher straight to LevelInfoRangesView. The view shows a title, a
 * subtitle, one block of level cards per section and a satisfaction survey. Survey answers and
 * additional-feedback taps go back to the presenter as view actions. Each card shows a badge taken
 * from its range's start, plus the item's title and description.
 */
package com.gardator.modules.level.levelInfo.ranges

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyView
import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.model.LevelInfoItem
import com.gardator.modules.level.levelInfo.view.LevelInfoListItemHeader
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8

class LevelInfoRangesFragment :
    ComposeFragment<LevelInfoRangesViewState, LevelInfoRangesViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelInfoRangesViewState>,
        dispatcher: (action: LevelInfoRangesViewAction) -> Unit
    ) {
        LevelInfoRangesView(viewState, dispatcher)
    }
}

@Composable
fun LevelInfoRangesView(
    viewState: LiveData<LevelInfoRangesViewState>,
    dispatch: (LevelInfoRangesViewAction) -> Unit,
) {
    // Nothing is drawn while the observed state is null, and each new state value recomposes the
    // list.
    viewState.observeAsState().value?.let {
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.back,
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
        ) {
            // Top padding is zero here and on the navigation bar, so only the sides and bottom get
            // space16.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(
                    start = space16,
                    end = space16,
                    bottom = space16,
                ),
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.Start,
            ) {
                item {
                    Text(text = stringResource(id = R.string.level_info_ranges_title), font = fontsLocal.current.header.headerM)
                }
                item {
                    Text(
                        text = stringResource(id = R.string.level_info_ranges_subtitle),
                        font = fontsLocal.current.body.bodyM,
                    )
                }
                // There is one lazy row per section, but its cards are laid out eagerly by forEach
                // inside a Column, so a long section is composed in full once any part of it is
                // needed.
                items(it.levelRanges) { levelRangeSection ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        levelRangeSection.levelRanges.forEach { levelInfoItem ->
                            // The range starting at level 6 gets its own header above it
                            if (levelInfoItem.levelRange.first.toInt() == 6) {
                                // toInt truncates, so any start from 6 up to just below 7 matches,
                                // such as 6.5. If several items start in that span, each one gets
                                // its own copy of the header.
                                Text(
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(vertical = space24),
                                    text = stringResource(id = R.string.level_info_ranges_highest_levels_header),
                                    font = fontsLocal.current.header.headerM,
                                    color = solidColorsLocal.current.content.content2
                                )
                            }
                            LevelInfoItemCard(levelInfoItem = levelInfoItem)
                        }
                    }
                }
                item {
                    // Inside onSelectAnswer, it is the selected answer and not the outer view
                    // state; the middleware turns that answer into the event key through
                    // answer.key().
                    SatisfactionSurveyView(
                        viewState = it.surveyState,
                        onSelectAnswer = {
                            dispatch(
                                LevelInfoRangesViewAction.survey(
                                    it
                                )
                            )
                        },
                        onAdditionalClicked = {
                            dispatch(
                                LevelInfoRangesViewAction.additionalFeedback
                            )
                        },
                    )
                }
            }
        }
    }

}

/**
 * Draws one level item as a card. The modifier applies only to the outer card, while the inner
 * Column always fills its width and gets space16 padding.
 */
@Composable
fun LevelInfoItemCard(
    modifier: Modifier = Modifier,
    levelInfoItem: LevelInfoItem,
) {
    card(modifier = modifier, color = solidColorsLocal.current.background.background2) {
        Column(
            modifier = Modifier
                .padding(space16)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start,
        ) {
            // The badge drops the fractional part of the range start, so a range starting at 0.5
            // shows badge 0 and one starting at 4.5 shows 4.
            LevelInfoListItemHeader(
                badge = levelInfoItem.levelRange.first.toInt().toString(),
                title = levelInfoItem.levelTitle,
                spacing = space12,
                titleFontToken = fontsLocal.current.header.headerL,
                titleColorToken = solidColorsLocal.current.content.content1,
            )
            Text(
                modifier = Modifier,
                text = levelInfoItem.levelDescription,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
            )
        }
    }
}
