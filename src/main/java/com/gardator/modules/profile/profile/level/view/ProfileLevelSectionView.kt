/*
 * Renders a profile's level section in Compose from a LiveData state. It shows a shimmer
 * placeholder while loading, a level card with a background picture, level text and confidence
 * when loaded, and a neutral card when there is no level. ProfileLevelSectionView observes the
 * state, animates between states with AnimatedContent and picks the card composable to draw. User
 * taps and the section's lifetime are reported back only through dispatchAction: subscribe is sent
 * on entering composition and unsubscribe on leaving it. previewLoadedState builds a sample loaded
 * state.
 */
package com.gardator.modules.profile.profile.level.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionStateItem
import com.gardator.modules.profile.profile.model.ProfileLevelStateConfidenceItem
import com.gardator.modules.profile.profile.model.chipTheme
import com.gardator.modules.profile.profile.model.confidenceStatus
import com.gardator.modules.profile.profile.model.confidenceTitle
import com.gardator.modules.profile.profile.model.confidence
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.utils.Context
import com.synedor.R as gardatorUIR

/**
 * Entry point of the section; its only outputs are the composed UI and the actions sent to
 * dispatchAction, which it passes down unchanged to the loaded card.
 */
@Composable
fun ProfileLevelSectionView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileLevelSectionState>,
    dispatchAction: (ProfileLevelSectionAction) -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value. Returning here skips everything
    // below, including the subscribe effect, so subscribe is dispatched only once a first state
    // exists.
    val state = viewState.observeAsState().value ?: return
    // An empty own-profile section renders nothing, so it gets no bottom spacing
    val bottomPadding = { s: ProfileLevelSectionState ->
        (s as? ProfileLevelSectionState.empty)?.takeIf { it.isOwnProfile }?.let { 0.dp }
            ?: space24
    }

    // AnimatedContent animates whenever the observed state changes. The lambda gets the state it
    // is drawing, which during a transition can be the outgoing one, so all branching below reads
    // currentState rather than state.
    AnimatedContent(
        targetState = state,
        label = "level_section_view_animation",
    ) { currentState ->
        Column(
            modifier = modifier
                .padding(horizontal = space16, vertical = 0.dp)
                .padding(bottom = bottomPadding(currentState))
                .padding(top = space8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (currentState) {
                is ProfileLevelSectionState.loading -> {
                    // The placeholder uses the same 180 dp height as both cards, so the section
                    // keeps its height when loading ends.
                    ShimmerView(
                        modifier = Modifier
                            .height(180.dp)
                            .fillMaxWidth(),
                    )
                }

                is ProfileLevelSectionState.loaded -> {
                    ProfileLevelCard(
                        modifier = Modifier
                            .height(180.dp),
                        isOwnProfile = currentState.isOwnProfile,
                        item = currentState.level,
                        dispatchAction = dispatchAction,
                    )
                }

                is ProfileLevelSectionState.empty -> {
                    // An empty section on one's own profile draws nothing, which matches the zero
                    // bottom padding; only other users' empty profiles show the placeholder card.
                    if (!currentState.isOwnProfile) {
                        EmptyLevelCard(
                            modifier = Modifier
                                .height(180.dp),
                            sportPicture = currentState.sportPicture,
                        )
                    }
                }
            }
        }
    }

    // With Unit as the key this runs once each time the section enters composition, not on
    // recompositions or state changes.
    LaunchedEffect(Unit) {
        dispatchAction(ProfileLevelSectionAction.subscribe)
    }

    // onDispose runs when the section leaves composition, pairing unsubscribe with the subscribe
    // sent above.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction(ProfileLevelSectionAction.unsubscribe)
        }
    }
}

/**
 * Card for a loaded level; on one's own profile both the whole card and the chevron button send
 * showLevelInfo, so either tap leads to the same action.
 */
@Composable
private fun ProfileLevelCard(
    modifier: Modifier = Modifier,
    isOwnProfile: Boolean,
    item: ProfileLevelSectionStateItem,
    dispatchAction: (ProfileLevelSectionAction) -> Unit
) {
    // Other users' profiles get the plain Modifier in then(), so their card ignores taps.
    val cardModifier = modifier
        .height(180.dp)
        .then(
            if (isOwnProfile) {
                Modifier.clickable {
                    dispatchAction(ProfileLevelSectionAction.showLevelInfo)
                }
            } else {
                Modifier
            }
        )

    card(
        modifier = cardModifier,
    ) {
        // The Box stacks the text row over the background image. clipToBounds keeps the cropped
        // image inside the card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
        ) {
            // Crop scales the picture to cover the card. The clipToBounds on the Box crops whatever
            // overflows.
            Image(
                painter = painterResource(item.sportPicture),
                contentDescription = "Level Card Background",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            Row(
                modifier = Modifier.padding(space16),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Holds the level description above a row with the confidence title and an
                // optional badge.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    Text(
                        item.levelDescription,
                        modifier = Modifier,
                        font = fontsLocal.current.header.headerM,
                        color = solidColorsLocal.current.content.inverse,
                    )
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            item.confidence.confidenceTitle(),
                            modifier = Modifier,
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2,
                        )
                        // The title is always shown, but the status badge appears only when the
                        // confidence value is not exactly 0.0. For example, the preview's
                        // high(0.6) shows a badge, while the empty card's low(0.0) would not.
                        if (item.confidence.confidence() != 0.0) {
                            GardatorBadge(
                                text = item.confidence.confidenceStatus(),
                                style = item.confidence.chipTheme(),
                            )
                        }
                    }
                }
                // The weighted spacer takes the Row's leftover width, pushing the chevron button
                // toward the card's end.
                Spacer(modifier = Modifier.weight(1f))

                // The chevron button exists only on one's own profile, matching the clickable
                // modifier above.
                if (isOwnProfile) {
                    GardatorRoundButton(
                        icon = GardatorIcon.navigationChevronRight24,
                        size = GardatorRoundButtonSize.small,
                        onClick = { dispatchAction(ProfileLevelSectionAction.showLevelInfo) },
                    )
                }
            }
        }
    }
}

/**
 * Placeholder card for a profile with no level. It takes only a picture resource id, so it needs
 * no level item from the state.
 */
@Composable
fun EmptyLevelCard(
    modifier: Modifier = Modifier,
    sportPicture: Int,
) {
    // A fixed low-confidence item with value 0.0, used only for its title text. No badge is drawn
    // here, and the badge rule in the loaded card would hide it anyway.
    val item = ProfileLevelStateConfidenceItem.low(0.0)

    card(
        modifier = modifier
            .height(180.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
        ) {
            // This uses the same Crop scaling and clipping as the loaded card, so both cards
            // crop their backgrounds the same way.
            Image(
                painter = painterResource(sportPicture),
                contentDescription = "Empty Level Background",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            Row(
                modifier = Modifier.padding(space16),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.Bottom,
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    // The title comes from a string resource and uses content2 instead of the
                    // inverse color used for the loaded card's description.
                    Text(
                        Context.getString2(R.string.profile_level_empty_title),
                        modifier = Modifier,
                        font = fontsLocal.current.header.headerM,
                        color = solidColorsLocal.current.content.content2,
                    )
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            item.confidenceTitle(),
                            modifier = Modifier,
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sample loaded state for one's own profile with a high confidence of 0.6 and maxLevelValue 7.0.
 * The item's constructor arguments are positional, so their order must follow
 * ProfileLevelSectionStateItem's parameter list.
 */
internal fun previewLoadedState(): ProfileLevelSectionState.loaded {
    return ProfileLevelSectionState.loaded(
        isOwnProfile = true,
        level = ProfileLevelSectionStateItem(
            "435",
            "Padel",
            gardatorUIR.drawable.padel_background,
            "Jamie Example",
            null,
            "4.1",
            "Nivel 4.1",
            ProfileLevelStateConfidenceItem.high(0.6),
        ),
        maxLevelValue = 7.0,
    )
}
