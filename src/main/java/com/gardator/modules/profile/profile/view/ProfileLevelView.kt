/*
 * Draws a profile's sport-level section in Jetpack Compose from a LiveData of ProfileLevelState.
 * ProfileLevelView observes that state and shows one of three layouts: a shimmer placeholder while
 * loading, a setup prompt or bare level card when empty, and a level card plus an optional history
 * chart when loaded. All user actions go back out through a single dispatchAction callback.
 * Subscribe is sent when the view enters composition and unsubscribe when it leaves. The previews
 * at the end feed fixed states through MutableLiveData in light and dark mode.
 */
package com.gardator.modules.profile.profile.view

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.compose.runtime.livedata.observeAsState
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelProgress.view.chart.ProfileLevelChartView
import com.gardator.modules.profile.profile.model.ProfileLevelAction
import com.gardator.modules.profile.profile.model.ProfileLevelState
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateHistoryItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateItem
import com.gardator.modules.profile.profile.model.chipTheme
import com.gardator.modules.profile.profile.model.confidence
import com.gardator.modules.profile.profile.model.confidenceStatus
import com.gardator.modules.profile.profile.model.confidenceTitle
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.players.GardatorPlayerPictureItem
import com.synedor.compose.components.players.GardatorPlayerPictureView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.GardatorTextStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.applyViewStyle
import java.math.BigDecimal

const val profileLevelViewID = "ProfileLevelViewChild"

/**
 * Entry point that maps the observed state to a sub-view and ties the subscription to this
 * composable's lifetime. showChart is passed on to the loading and loaded layouts; the empty
 * layout has no chart toggle.
 */
@Composable
fun ProfileLevelView(
    modifier: Modifier = Modifier,
    showChart: Boolean = true,
    viewState: LiveData<ProfileLevelState>,
    dispatchAction: (ProfileLevelAction) -> Unit
) {
    // observeAsState without an initial value yields null until the LiveData holds a value, and
    // then nothing is drawn. Because this returns before the effects below, subscribe is only
    // dispatched once the LiveData already has a value.
    val state = viewState.observeAsState().value
    if(state == null) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // loading is matched by equality, while empty and loaded are matched by type because they
        // carry data.
        when (state) {
            ProfileLevelState.loading -> ProfileLevelLoadingView(showChart = showChart)
            is ProfileLevelState.empty -> ProfileLevelEmptyView(
                userId = state.userId,
                isOwnProfile = state.isOwnProfile,
                level = state.level,
                maxLevelValue = state.maxLevelValue,
                userName = state.userName,
                userPicture = state.userPicture,
                dispatchAction = dispatchAction
            )
            is ProfileLevelState.loaded -> ProfileLevelLoadedView(
                showChart = showChart,
                level = state.level,
                history = state.history,
                maxLevelValue = state.maxLevelValue,
                dispatchAction = dispatchAction
            )
        }
    }

    // Keyed on Unit, so subscribe is sent once when this composable enters composition and is not
    // repeated on recomposition or when the state changes.
    LaunchedEffect(key1 = Unit) {
        dispatchAction(ProfileLevelAction.subscribe)
    }

    // onDispose runs when the composable leaves composition, which pairs each subscribe with one
    // unsubscribe.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(ProfileLevelAction.unsubscribe)
        }
    }
}

/**
 * Shows the level card and, when showChart is true, a titled chart card. The player's picture is
 * overlaid on the chart at a height that follows where the latest history value sits within the
 * history's own range.
 */
@Composable
fun ProfileLevelLoadedView(
    modifier: Modifier = Modifier,
    showChart: Boolean = true,
    level: ProfileLevelStateItem,
    history: List<ProfileLevelStateHistoryItem>,
    maxLevelValue: Double,
    dispatchAction: (ProfileLevelAction) -> Unit
) {
    // Uses the last entry in list order as the current value, so the history is expected to be in
    // chronological order.
    val lastValueInHistory = history.lastOrNull()?.value?.toDouble()
    // minBy would throw on an empty list, but the size check prevents that. With zero or one
    // entry, both min and max become 0.0, so sectionsRange is 0 and the default position is used.
    val valueMin = if (history.size > 1) history.minBy { it.value }.value.toDouble() else 0.0
    val valueMax = if (history.size > 1) history.maxBy { it.value }.value.toDouble() else 0.0
    // Splits the history range into three equal bands. For example, values 3.0, 4.0 and 6.0 give
    // min 3, max 6 and a band of 1.0.
    val sectionsRange = (valueMax - valueMin) / 3
    // A zero band means all values are equal or there are too few entries, and then the thresholds
    // would all collapse onto valueMin, so bottom is chosen instead.
    val position = if (lastValueInHistory != null && sectionsRange != 0.0) {
        when {
            // Top band: with min 3 and a band of 1.0, a last value of 6.0 is above 5.0, so the
            // picture goes to the top.
            lastValueInHistory > valueMin + (2 * sectionsRange) -> LevelPicturePosition(
                top = true
            )
            // Middle band: in the same example, 4.5 is above 4.0 but not above 5.0. Anything at or
            // below 4.0 falls through to bottom.
            lastValueInHistory > valueMin + (1 * sectionsRange) -> LevelPicturePosition(
                middle = true
            )
            else -> LevelPicturePosition(
                bottom = true
            )
        }
    } else {
        // default
        LevelPicturePosition(
            bottom = true
        )
    }

    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The level card is always shown, whether or not the chart is.
        ProfileLevelCardView(item = level, dispatchAction = dispatchAction)
        if(showChart) {
            Row(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .padding(bottom = space16),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.profile_level_level_evolution_title),
                    style = GardatorTextStyle().headerS
                )
                Spacer(modifier = Modifier.weight(1f))
            }
            // The Box stacks the picture column on top of the chart, so both share the card's
            // 165dp height.
            card(
                modifier = Modifier.height(165.dp),
                content = {
                    Box {
                        ProfileLevelChartView(
                            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                            history = history,
                            maxLevelValue = maxLevelValue
                        )
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // For bottom, a weighted spacer above pushes the picture row down. For
                            // top, the spacer after the row pushes it up. For middle, neither
                            // spacer is added and Arrangement.Center centres it vertically.
                            if (position.bottom) Spacer(modifier = Modifier.weight(1f))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // With more than one history entry, the weighted spacer pushes the
                                // picture to the right edge. Otherwise the row's centred
                                // arrangement leaves it in the horizontal middle.
                                if (history.size > 1) Spacer(modifier = Modifier.weight(1f))
                                Box(
                                    modifier = Modifier.padding(
                                        top = space16,
                                        end = space16,
                                        bottom = space8
                                    )
                                ) {
                                    // When level.id is null, the user name is used as the picture
                                    // item's id.
                                    GardatorPlayerPictureView(
                                        item = GardatorPlayerPictureItem(
                                            id = level.id ?: level.userName,
                                            name = level.userName,
                                            image = level.userPicture
                                        ),
                                        borderWidth = 0.dp,
                                        size = 48
                                    )
                                    // Placed in the same Box as the picture, so the level badge
                                    // overlaps it. The negative x offset shifts the badge left of
                                    // the Box's start.
                                    GardatorBadge(
                                        modifier = Modifier
                                            .padding(bottom = 30.dp)
                                            .offset(x = (-26).dp),
                                        text = level.level,
                                        style = GardatorBadgeStyle.accent
                                    )
                                }
                            }
                            if (position.top) Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            )
        }
        Spacer(modifier = Modifier.height(space16))
    }
}

/**
 * Fixed-height card with the sport name, level description, confidence row and badge stacked on
 * the left, and the sport image filling the card's height on the right.
 */
@Composable
private fun ProfileLevelCardView(modifier: Modifier = Modifier, item: ProfileLevelStateItem, dispatchAction: (ProfileLevelAction) -> Unit) {
    card(
        modifier = modifier.height(167.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier.padding(
                        start = space16,
                        top = space16,
                        bottom = space16
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = item.sportName, style = GardatorTextStyle().bodyS70)
                    Text(text = item.levelDescription, style = GardatorTextStyle().headerXXL)
                    // The weighted spacer pushes the confidence row and badge to the bottom of the
                    // text column, below the sport name and description.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(space8)
                    ) {
                        Text(text = item.confidence.confidenceTitle(), style = GardatorTextStyle().bodyS70)
                        Image(
                            painter = painterResource(com.synedor.R.drawable.ic_asset_information),
                            contentDescription = "Info",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    // Tapping the 16dp info icon only dispatches
                                    // showExplanationDialog. Showing the dialog is left to whoever
                                    // handles the action.
                                    dispatchAction(ProfileLevelAction.showExplanationDialog)
                                }
                        )
                    }
                    // The confidence badge is hidden when there is no confidence value
                    if (item.confidence.confidence() != 0.0) {
                        // Both the badge text and its colour style are derived from the same
                        // confidence item.
                        GardatorBadge(
                            modifier = Modifier.padding(top = space8),
                            text = item.confidence.confidenceStatus(),
                            style = item.confidence.chipTheme()
                        )
                    }
                }
                // Pushes the sport image to the card's end, whatever the width of the text column.
                Spacer(modifier = Modifier.weight(1f))
                // FillHeight scales the drawable to the card's full height inside a 116dp-wide
                // slot.
                Image(
                    painter = painterResource(item.sportPicture),
                    contentDescription = "Sport drawable",
                    modifier = Modifier
                        .width(116.dp)
                        .fillMaxHeight(),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    )
}


/**
 * On the user's own profile, shows an onboarding card: an empty chart, the user's picture with a
 * "?" badge, explanatory text and a setup button. On another user's profile, only the level card
 * is shown, and only if a level is present; otherwise just the bottom spacer remains.
 */
@Composable
fun ProfileLevelEmptyView(
    modifier: Modifier = Modifier,
    userId: String,
    isOwnProfile: Boolean,
    level: ProfileLevelStateItem?,
    maxLevelValue: Double,
    userName: String,
    userPicture: String?,
    dispatchAction: (ProfileLevelAction) -> Unit,
) {
    if (isOwnProfile) card(
        modifier = modifier.padding(
            start = space16,
            end = space16
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(space16),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(156.dp)
                        .applyViewStyle(ViewStyle.RoundedBorderedMedium10),
                    contentAlignment = Alignment.Center
                ) {
                    // Given an empty history, so no data is plotted behind the placeholder
                    // picture. maxLevelValue is still passed for the chart's scale.
                    ProfileLevelChartView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(bottom = space8),
                        history = emptyList(),
                        maxLevelValue = maxLevelValue
                    )
                    // userId is used directly as the picture id here, unlike the loaded view,
                    // which falls back to the user name.
                    GardatorPlayerPictureView(
                        item = GardatorPlayerPictureItem(
                            id = userId,
                            name = userName,
                            image = userPicture
                        ),
                        borderWidth = 0.dp,
                        size = 48
                    )
                    GardatorBadge(
                        modifier = Modifier
                            .padding(bottom = 30.dp)
                            .offset(x = (-26).dp),
                        text = "?",
                        style = GardatorBadgeStyle.accent
                    )
                }
                Text(
                    text = stringResource(R.string.profile_level_empty_state_track_evolution_title),
                    modifier = Modifier.padding(top = space24),
                    style = GardatorTextStyle().headerM,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.profile_level_empty_state_set_up_level_description),
                    modifier = Modifier.padding(top = space8),
                    style = GardatorTextStyle().bodyM,
                    textAlign = TextAlign.Center,
                )
                // The setup button dispatches the same subscribe action that ProfileLevelView
                // sends when it first enters composition.
                GardatorButton(
                    modifier = Modifier
                        .padding(
                            top = space24
                        ),
                    text = stringResource(R.string.profile_level_empty_state_set_up_level_button),
                    style = ButtonStyle.EnergyPrimaryS,
                    onClick = {
                        dispatchAction(ProfileLevelAction.subscribe)
                    }
                )
            }
        }
    )
    else level?.let {
        // Passes level rather than it. Inside the let block, level is smart-cast to non-null, so
        // both refer to the same value.
        ProfileLevelCardView(
            modifier = Modifier.padding(horizontal = space16),
            item = level,
            dispatchAction = dispatchAction
        )
    }

    // Added in both branches, including when nothing else is drawn, so the section always leaves a
    // space16 gap below.
    Spacer(modifier = Modifier.height(space16))
}

/**
 * Placeholder layout that follows the loaded view's structure: a card-sized shimmer, then, only
 * when showChart is true, a title-sized shimmer and a 165dp shimmer matching the chart card's
 * height.
 */
@Composable
fun ProfileLevelLoadingView(modifier: Modifier = Modifier, showChart: Boolean = true) {

    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.Start
    ) {
        ShimmerView(modifier = Modifier.height(154.dp).fillMaxWidth())
        if(showChart) {
            ShimmerView(modifier = Modifier.padding(bottom = space16).height(26.dp).width(180.dp))
            ShimmerView(modifier = Modifier.height(165.dp).fillMaxWidth())
        }
        Spacer(modifier = Modifier.height(space16))
    }
}


@Preview(
    name = "Profile Level View - Loaded state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = true
)
@Preview(
    name = "Profile Level View - Loaded state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = true
)
/**
 * With a single history entry, valueMin and valueMax are both 0, so the picture uses the default
 * bottom position and is centred horizontally.
 */
@Composable
private fun ProfileLevelViewPreview() {
    ProfileLevelView(
        viewState = MutableLiveData(ProfileLevelState.loaded(
            ProfileLevelStateItem(
                id = "435",
                sportName = "Padel",
                sportPicture = com.synedor.R.drawable.all_collections_apparel,
                userName = "Jordan Sample",
                userPicture = null,
                level = "4.1",
                levelDescription = "Nivel 4.1",
                confidence = ProfileLevelStateConfidenceItem.medium(0.5)
            ),
            listOf(
                ProfileLevelStateHistoryItem(
                    value = BigDecimal(4.1),
                    description = "Nivel 4.1",
                    confidence = 0.5
                )
            ),
            7.0
        )),
        dispatchAction = {}
    )
}

@Preview(
    name = "Profile Level View - Invalid con fianza",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = true
)
@Preview(
    name = "Profile Level View - Invalid con fianza",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = true
)
/**
 * An empty history makes lastValueInHistory null, which again selects the bottom position. This
 * preview exercises the card with the invalid confidence item.
 */
@Composable
private fun ProfileLevelViewInvalidStatePreview() {
    ProfileLevelView(
        viewState = MutableLiveData(ProfileLevelState.loaded(
            level = ProfileLevelStateItem(
                id = "43534",
                sportName = "Padel",
                sportPicture = com.synedor.R.drawable.all_collections_apparel,
                userName = "Jordan Sample",
                userPicture = null,
                level = "4.1",
                levelDescription = "Nivel 4.1",
                confidence = ProfileLevelStateConfidenceItem.invalid
            ),
            history = emptyList(),
            maxLevelValue = 7.0
        )),
        dispatchAction = {}
    )
}

@Preview(
    name = "Profile Level View - Empty state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = true
)
@Preview(
    name = "Profile Level View - Empty state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = true
)
/**
 * isOwnProfile is true and level is null, so this renders the onboarding card rather than a level
 * card.
 */
@Composable
private fun ProfileLevelViewEmptyStatePreview() {
    ProfileLevelView(
        viewState = MutableLiveData(ProfileLevelState.empty(
            isOwnProfile = true,
            level = null,
            maxLevelValue = 7.0,
            userName = "Jordan Sample",
            userPicture = null,
            userId = "435345"
        )),
        dispatchAction = {}
    )
}

@Preview(
    name = "Profile Level View - Loading state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    showSystemUi = true
)
@Preview(
    name = "Profile Level View - Loading state",
    group = "ProfileLevelView",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    showSystemUi = true
)
/**
 * showChart keeps its default of true, so all three shimmer blocks are shown.
 */
@Composable
private fun ProfileLevelViewLoadingStatePreview() {
    ProfileLevelView(
        viewState = MutableLiveData(ProfileLevelState.loading),
        dispatchAction = {}
    )
}
