/*
 * Compose screen where the user can switch a match to public or share its link. The fragment hands
 * its LiveData state and dispatch function to MatchFindPlayersView. That view reads only link and
 * isLoading, and sends every tap or long press back as a MatchFindPlayersViewAction. No state
 * changes happen here: whatever handles the dispatched actions must produce any new
 * MatchFindPlayersViewState. While isLoading is true, the three share options ignore clicks, but
 * the switch button, close and link long press stay active.
 */
package com.gardator.modules.match.view.publish

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.match.R
import com.synedor.compose.components.NavigationBarCustomView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.big
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8

/**
 * Bridges ComposeFragment to the stateless composable below; it adds nothing but the default
 * navigation animation.
 */
class MatchFindPlayersFragment : ComposeFragment<MatchFindPlayersViewState, MatchFindPlayersViewAction>() {

    override fun getDefaultNavigationAnimation() = NavigationAnimation.floatingBottom

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchFindPlayersViewState>,
        dispatcher: (viewAction: MatchFindPlayersViewAction) -> Unit,
    ) {
        // The LiveData itself is passed, not its current value, so the composable can observe it
        // and recompose on each new state.
        MatchFindPlayersView(
            viewState,
            dispatcher
        )
    }
}

@Composable
fun MatchFindPlayersView(
    viewState: LiveData<MatchFindPlayersViewState>,
    dispatcher: (MatchFindPlayersViewAction) -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value, so nothing is drawn before the
    // first state arrives. The local name shadows the parameter, so later uses read the plain
    // state.
    val viewState = viewState.observeAsState().value ?: return

    Column(
        modifier = Modifier.padding(horizontal = space16, vertical = space24),
        verticalArrangement = Arrangement.spacedBy(big),
        horizontalAlignment = Alignment.Start,
    ) {
        // Closing goes only through the dispatcher; this view never dismisses itself.
        NavigationBarCustomView(
            title = stringResource(R.string.match_detail_find_players),
            style = TextStyle.gardator.headerM,
            onClickClose = {
                dispatcher.invoke(MatchFindPlayersViewAction.close)
            },
        )

        // Wraps a single inner column, so its space24 spacing has no effect at present.
        Column(
            verticalArrangement = Arrangement.spacedBy(space24),
            horizontalAlignment = Alignment.Start,
        ) {

            Column(
                verticalArrangement = Arrangement.spacedBy(space8),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.match_switch_to_public),
                    style = TextStyle.gardator.bodyMSemiBold,
                )
                Text(
                    text = stringResource(R.string.match_find_players_switch_to_public),
                    style = TextStyle.gardator.bodyM70,
                )

                // Unlike the options below, this button has no enabled flag tied to isLoading, so
                // switchPressed can be sent during loading.
                GardatorButton(
                    text = stringResource(R.string.match_switch_to_public_confirm_positive),
                    style = ButtonStyle.EnergyPrimaryS,
                    startIcon = GardatorIcon.actionsRefresh24,
                    onClick = {
                        dispatcher.invoke(MatchFindPlayersViewAction.switchPressed)
                    },
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(space8),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.match_share_link),
                    style = TextStyle.gardator.bodyMSemiBold,
                )
                Text(
                    text = stringResource(R.string.match_find_players_share_link),
                    style = TextStyle.gardator.bodyM70,
                )

                // The Box only detects long presses, so a short tap on the link does nothing. The
                // clip comes after pointerInput, so it shapes only the drawing; the touch area
                // stays the full rectangle.
                Box(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // onLongPress fires only once the finger has been held long enough, so
                            // longLinkPressed is dispatched once per long press.
                            detectTapGestures(
                                onLongPress = {
                                    dispatcher.invoke(MatchFindPlayersViewAction.longLinkPressed)
                                },
                            )
                        }
                        .clip(RoundedCornerShape(space8))
                        .background(Color.gardator.secondaryEnergy_20),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Kept to one line with an ellipsis, so a long link such as the preview's is
                    // cut at the box's width. The same background is applied again inside the
                    // padding.
                    Text(
                        text = viewState.link,
                        modifier = Modifier.padding(space8).background(Color.gardator.secondaryEnergy_20),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle.gardator.bodyMSecondary,
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // All three options take enabled from !isLoading. For example, isLoading =
                    // true turns off their clicks, while they are still drawn the same way.
                    MatchFindPlayersOptionsView(
                        icon = R.drawable.link_24,
                        text = stringResource(R.string.match_find_players_copy_link),
                        enabled = !viewState.isLoading,
                        action = { dispatcher.invoke(MatchFindPlayersViewAction.copyLinkPressed) },
                    )
                    MatchFindPlayersOptionsView(
                        icon = R.drawable.message_24,
                        text = stringResource(R.string.share_match_menu_forward_via_chat),
                        enabled = !viewState.isLoading,
                        action = { dispatcher.invoke(MatchFindPlayersViewAction.shareViaChatPressed) },
                    )
                    MatchFindPlayersOptionsView(
                        icon = R.drawable.share_android_24,
                        text = stringResource(R.string.share_match_menu_share_outside),
                        enabled = !viewState.isLoading,
                        action = { dispatcher.invoke(MatchFindPlayersViewAction.sharePressed) },
                    )
                }
            }
        }
    }
}

/**
 * One full-width option row with an icon and a label; the whole row, not just the icon, is the
 * click target.
 */
@Composable
private fun MatchFindPlayersOptionsView(
    @DrawableRes icon: Int,
    text: String,
    enabled: Boolean = true,
    action: () -> Unit,
) {
    // padding comes before clickable in the chain, so the 16dp above and below the content is not
    // part of the clickable area or its ripple.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = space16).clickable(
            enabled = enabled,
        ) { action.invoke() },
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the label next to the icon already carries the
        // meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(space24),
            contentScale = ContentScale.FillBounds,
        )
        // width(0.dp) with weight(1f) gives the label all width left after the 24dp icon and the
        // 16dp gap. With maxLines = 1 and no overflow set, longer text is clipped.
        Text(
            text = text,
            modifier = Modifier.width(0.dp).weight(1f),
            maxLines = 1,
            style = TextStyle.gardator.bodyM,
        )
    }
}

/**
 * Renders the screen in the IDE with a fixed, non-loading state and a dispatcher that ignores
 * every action.
 */
@Composable
@Preview
fun MatchFindPlayersViewPreview() {
    MatchFindPlayersView(
        viewState = MutableLiveData(
            MatchFindPlayersViewState(
                isLoading = false,
                link = "https://app.example/matches/ad9332d1928989sdfsa",
            ),
        ),
        dispatcher = {},
    )
}
