/*
 * Renders the home screen's pending actions in Compose. The fragment hands its LiveData state and
 * dispatcher to HomePendingActionsView, which shows a shimmer placeholder while loading and, once
 * loaded with at least one item, a titled section of action cards. Each time the lifecycle reaches
 * ON_START the view dispatches loadAll, so the list is requested again on every start. Tapping a
 * card dispatches onAction with that card's item, so the view only reads state and sends actions.
 */
package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.gardator.modules.home.R
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.describe
import com.gardator.modules.home.presenter.icon
import com.gardator.modules.home.presenter.isPaymentRequested
import com.gardator.modules.home.presenter.text
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.LifecycleEffect
import com.synedor.utils.getString

/**
 * Only bridges the fragment base to the composable; all layout lives in HomePendingActionsView.
 */
class HomePendingActionsMviFragment :
    ComposeFragment<HomePendingActionsViewState, HomePendingActionsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<HomePendingActionsViewState>,
        dispatcher: (HomePendingActionsViewAction) -> Unit
    ) {
        HomePendingActionsView(viewState, dispatcher)
    }
}

/**
 * Renders nothing until the LiveData holds a value; the background defaults to the theme's
 * background2 colour.
 */
@Composable
fun HomePendingActionsView(
    viewState: LiveData<HomePendingActionsViewState>,
    dispatcher: (HomePendingActionsViewAction) -> Unit,
    background: Color = solidColorsLocal.current.background.background2.color,
) {
    viewState.observeAsState().value?.let { state ->
        Column(
            modifier = Modifier.background(background),
            horizontalAlignment = Alignment.Start
        ) {
            when (state) {
                HomePendingActionsViewState.loading -> {
                    PendingActionsLoadingPlaceholder()
                }

                is HomePendingActionsViewState.loaded -> {
                    // A loaded state with no items draws nothing, not even the section title,
                    // leaving the Column empty.
                    if (state.items.isNotEmpty()) {
                        PendingActionsSection(dispatcher, state.items)
                    }
                }
            }
        }
        // This sits inside the let block, so loadAll is sent on ON_START only once the LiveData
        // holds a state. While it has no value, this view sends no loadAll at all.
        LifecycleEffect(
            event = Lifecycle.Event.ON_START,
            onEvent = { dispatcher(HomePendingActionsViewAction.loadAll) }
        )
    }
}

/**
 * Every pending action card uses this fixed 80 dp height; the loading placeholder's second shimmer
 * uses the same 80 dp.
 */
private val cardHeight = 80.dp

/**
 * Lays out an icon, a two-line text column and a trailing chevron. The text column takes weight 1,
 * so the icon and chevron keep their size while a long message is cut to one line with an
 * ellipsis. The title is also limited to one line but sets no overflow, so it is clipped.
 */
@Composable
private fun PendingActionCard(
    modifier: Modifier,
    @DrawableRes iconResource: Int,
    title: String,
    titleColorToken: SolidColorToken,
    message: String,
    clicked: () -> Unit
) {
    card(
        modifier = modifier
            .fillMaxWidth()
            .height(cardHeight),
        onClick = clicked
    ) {
        Row(
            Modifier.padding(
                horizontal = space16
            ),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconResource),
                contentDescription = "Icon"
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = space16),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    font = fontsLocal.current.body.bodyM,
                    color = titleColorToken,
                    maxLines = 1
                )
                Text(
                    text = message,
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = com.synedor.R.drawable.ic_chevron_right),
                contentDescription = "Icon"
            )
        }
    }
}

/**
 * Takes the icon and title from the item's actionType and the message from describe().
 * Payment-requested types get the accent colour for the title, all others content1. The click
 * sends the receiver item itself in onAction.
 */
@Composable
fun HomePendingActionItem.PendingActionView(
    modifier: Modifier,
    dispatcher: (HomePendingActionsViewAction) -> Unit
) {
    val iconResource = actionType.icon
    val title = actionType.text
    val titleColorToken = if (actionType.isPaymentRequested) {
        solidColorsLocal.current.semantic.accent
    } else {
        solidColorsLocal.current.content.content1
    }

    PendingActionCard(
        modifier = modifier,
        iconResource = iconResource,
        title = title,
        titleColorToken = titleColorToken,
        message = describe()
    ) {
        dispatcher(HomePendingActionsViewAction.onAction(this))
    }
}

@Composable
private fun PendingActionsListView(
    dispatcher: (HomePendingActionsViewAction) -> Unit,
    items: List<HomePendingActionItem>
) {
    // A single item fills the width with side padding instead of a horizontal list; two or more
    // scroll horizontally at a fixed 295 dp width each. An empty list would reach the
    // HorizontalList branch, but PendingActionsSection is only called for a non-empty list.
    if (items.size == 1) {
        items.firstOrNull()?.let {
            it.PendingActionView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                dispatcher = dispatcher
            )
        }
    } else {
        HorizontalList(
            contentPadding = PaddingValues(horizontal = space16, vertical = space8)
        ) {
            items(
                items = items,
                itemContent = {
                    it.PendingActionView(
                        modifier = Modifier.width(295.dp),
                        dispatcher = dispatcher
                    )
                }
            )
        }
    }

}

/**
 * Titles the section with the pending actions string resource, then shows the list below it.
 */
@Composable
private fun PendingActionsSection(
    dispatcher: (HomePendingActionsViewAction) -> Unit,
    items: List<HomePendingActionItem>,
) {
    Column {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(getString(R.string.home_pending_actions_title))
        )
        PendingActionsListView(dispatcher, items)
    }
}

/**
 * Two shimmer bars show while loading: a thin 12 dp bar above an 80 dp bar the same height as a
 * card.
 */
@Composable
private fun PendingActionsLoadingPlaceholder() {
    Column(
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(top = space24)
            .padding(bottom = space12),
        verticalArrangement = Arrangement.spacedBy(space16),
    ) {
        ShimmerView(modifier = Modifier
            .height(space12)
            .fillMaxWidth()
        )
        ShimmerView(modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
        )
    }
}
