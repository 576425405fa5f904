/*
 * Renders a full-screen detail screen for one achievement badge from a LiveData state, and sends
 * every user action out through the dispatch callback. BadgeDetailsView is the public entry point
 * and passes its arguments unchanged to the private content composable. On first composition the
 * content dispatches onAppear and makes the status bar transparent. Nothing is drawn until the
 * LiveData holds a value. The layers are drawn in this order: the category background, then a
 * navigation bar holding the badge, its description, label and optional date, then a bottom
 * overlay with an optional call-to-action button.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.dalsatia.model.achievements.AchievementCategory
import com.gardator.modules.profile.R
import com.gardator.modules.profile.achievements.badgeDetails.model.BadgeDetailsViewState
import com.gardator.modules.profile.achievements.badgeView.Badge
import com.gardator.modules.profile.achievements.badgeView.BadgeView
import com.gardator.modules.profile.achievements.badgeView.BadgeViewState
import com.gardator.modules.profile.achievements.model.BadgeSize
import com.gardator.modules.profile.achievements.model.badgeBackgroundBig
import com.gardator.modules.profile.achievements.model.categoryDescription
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.utils.Context

@Composable
private fun BadgeDetailsViewContent(
    data: LiveData<BadgeDetailsViewState>,
    values: PaddingValues = PaddingValues(0.dp),
    dispatch: (action: BadgeDetailsViewAction) -> Unit
) {

    // observeAsState yields null until the LiveData emits, so the let below renders an empty
    // screen during that window.
    val state = data.observeAsState()
    val color = solidColorsLocal.current
    val fonts = fontsLocal.current
    val context = LocalContext.current

    // Keyed on Unit, so this runs once each time the composable enters composition, not on each
    // state change. onAppear and the status bar change therefore repeat only if the screen leaves
    // composition and returns.
    LaunchedEffect(key1 = Unit) {
        // The status bar style is applied only when the local context is itself an Activity; any
        // other context skips it silently.
        dispatch(
            BadgeDetailsViewAction.onAppear
        )
        (context as? Activity)?.let { activity ->
            Context.setStatusBarStyle(activity, Context.ToolbarStyle.TRANSPARENT)
        }
    }

    // The whole screen, including the close button, is composed only once a non-null state is
    // present.
    state.value?.let { model ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // This is the first child of the Box, so everything after it draws on top. Crop fills
            // the screen at the image's aspect ratio and cuts off any overflow.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = model.badgeItem.category.badgeBackgroundBig()),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // Only the WINNING_STREAK category gets the inverse content color for the close icon;
            // every other category uses content1.
            val closeButtonColor = if (model.badgeItem.category != AchievementCategory.WINNING_STREAK) {
                color.content.content1
            } else {
                color.content.inverse
            }
            val closeButton = GardatorNavigationBarIconButton(foregroundColor = closeButtonColor)

            // The paddings stack in order: the status bar inset first, then the caller's values,
            // then space8 on each side. The close button only dispatches onClose and does no
            // navigation itself.
            GardatorNavigationBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(values)
                    .padding(horizontal = space8),
                navigationBarBackground = color.transparent,
                navigationBarType = NavigationBarType.close,
                navigationButton = closeButton,
                navOnClose = {
                    dispatch(BadgeDetailsViewAction.onClose)
                }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = space16),
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The weights 0.65 and 1 split the leftover height, so about 39% (0.65 / 1.65)
                    // falls above the badge block and 61% below. This places the block above
                    // center.
                    Spacer(modifier = Modifier.weight(0.65f))

                    // The fixed 210 by 232 dp frame bounds the badge, and fillMaxSize inside the
                    // inner Box stretches it to exactly that frame.
                    Box(
                        modifier = Modifier.size(210.dp, 232.dp)
                    ) {
                        Box {
                            // The badge is always drawn BIG and UNLOCKED here, whatever the item's
                            // own state.
                            Badge(
                                modifier = Modifier.fillMaxSize(),
                                viewState = BadgeViewState(
                                    badgeItem = model.badgeItem,
                                    size = BadgeSize.BIG,
                                    style = BadgeView.Style.UNLOCKED
                                )
                            )
                        }
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(space16),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The headline combines the badge's category with its numeric value.
                        Text(
                            modifier = Modifier
                                .padding(bottom = space4)
                                .padding(horizontal = space16),
                            text = model.badgeItem.category.categoryDescription(model.badgeItem.value),
                            textAlign = TextAlign.Center,
                            color = color.content.content1,
                            font = fonts.header.headerM
                        )

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                modifier = Modifier.padding(horizontal = space16),
                                text = model.badgeItem.formatLabel(),
                                textAlign = TextAlign.Center,
                                color = color.content.content1,
                                font = fonts.body.bodyM
                            )

                            // The date line is left out entirely when formatBadgeDate returns
                            // null.
                            model.formatBadgeDate()?.let { date ->
                                Text(
                                    text = date,
                                    color = color.content.content1,
                                    font = fonts.body.bodyM
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // This is a separate full-size overlay, so the button sits at the bottom center
            // regardless of the column above. The caller's values padding is not applied here,
            // only space16.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // When showCTA is false, the overlay stays empty and catches no input.
                if (model.showCTA) {
                    GardatorButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(space16),
                        text = stringResource(id = R.string.see_all_achievements),
                        style = ButtonStyle.LightSecondary,
                        onClick = { dispatch(BadgeDetailsViewAction.seeAllAchievements) }
                    )
                }
            }
        }
    }
}

/**
 * This is the public entry point; it adds no behavior beyond forwarding to the private content.
 */
@Composable
fun BadgeDetailsView(
    data: LiveData<BadgeDetailsViewState>,
    values: PaddingValues = PaddingValues(0.dp),
    dispatch: (action: BadgeDetailsViewAction) -> Unit
) {
    BadgeDetailsViewContent(
        data = data,
        values = values,
        dispatch
    )
}
