/*
 * Renders a menu screen from an observed LiveData state: a back navigation bar, an optional
 * one-line title, then each section with an optional title and its items. Each item becomes a list
 * row whose icon background, label colour and trailing element are all chosen from its item type.
 * Card and disabled items are also wrapped in a padded card. Both tap callbacks given to each row
 * send the same ordered actions to the caller's dispatch.
 */
package com.gardator.common_utils.midemnu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.midemnu.model.IMidMenuItem
import com.gardator.common_utils.midemnu.model.MidMenuItemType
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun MidMenuView(data: LiveData<MidMenuViewState>, dispatch: (MidMenuViewAction) -> Unit) {
    MidMenuViewBody(data, dispatch)
}

@Composable
private fun MidMenuViewBody(viewState: LiveData<MidMenuViewState>, dispatch: (MidMenuViewAction) -> Unit) {
    // Nothing is drawn while the LiveData holds no value; the screen recomposes each time a new
    // state is emitted.
    val state = viewState.observeAsState().value ?: return
    GardatorNavigationBar(navigationBarType = NavigationBarType.back, navBarTopPadding = 0.dp, contentTopPadding = 0.dp) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // A null title drops the header row entirely. A long title is cut to one line with an
            // ellipsis.
            state.title?.let { title ->
                Text(
                    title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16)
                        .padding(bottom = space8),
                    font = fontsLocal.current.header.headerM,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(space16)
            ) {
                // Sections are separated by space16. Items within a section are stacked with no
                // extra gap.
                state.sections.forEach { section ->
                    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                        // A section without a title gets a space8 spacer instead, so its first
                        // item still sits below a gap.
                        section.sectionTitle?.let {
                            Figma.Title.View(state = Figma.Title.Model.State.simpleState(it))
                        } ?: Spacer(modifier = Modifier.height(space8))
                        section.items.forEach { item ->
                            if (item.type == MidMenuItemType.card || item.type == MidMenuItemType.disabled) {
                                card(modifier = Modifier.padding(horizontal = space16).padding(vertical = space8)) {
                                    MidMenuItem(item, dispatch)
                                }
                            } else {
                                MidMenuItem(item, dispatch)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun MidMenuItem(item: IMidMenuItem, dispatch: (MidMenuViewAction) -> Unit) {
    // The ender's action and the trailing callback lead to the same dispatch sequence. For a
    // danger item, which gets no ender, that trailing callback is its only tap route.
    Figma.ListItem.showListItem(
        artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
            icon = item.icon,
            background = itemShape(item.type),
        ),
        content = Figma.ListItem.Model.Content.createLabelDetailContent(item.name, item.subtitle, itemTokenColor(item.type), detailColorToken = solidColorsLocal.current.content.content2),
        ender = itemEnder(item.type) { onItemTapped(item, dispatch) }
    ) { onItemSecondaryTapped(item, dispatch) }
}

/**
 * Card items and any other unlisted type fall through to the default content1 colour.
 */
@Composable
private fun itemTokenColor(type: MidMenuItemType) = when {
    (type == MidMenuItemType.danger) -> solidColorsLocal.current.semantic.danger
    (type == MidMenuItemType.disabled) -> solidColorsLocal.current.contentStates.disabled
    else -> solidColorsLocal.current.content.content1
}

/**
 * A danger item gets no trailing element, a disabled one an info icon, and every other type a
 * chevron. The remembered wrapper does nothing if the action is null.
 */
@Composable
private fun itemEnder(type: MidMenuItemType, action: (() -> Unit)?): Figma.ListItem.Model.Ender {
    return when {
        type == MidMenuItemType.danger -> Figma.ListItem.Model.Ender.noneEnder()
        type == MidMenuItemType.disabled -> Figma.ListItem.Model.Ender.createIconEnder(
            icon = GardatorIcon.alertsInfo24,
            tintColor = solidColorsLocal.current.content.content1,
            action = remember(action) { { if (action != null) action() } }
        )
        else -> Figma.ListItem.Model.Ender.createChevronEnder(action = remember(action) { { if (action != null) action() } })
    }
}

/**
 * Other types pass null as the icon background.
 */
@Composable
private fun itemShape(type: MidMenuItemType): ColoredBackgroundShape? =
    if (type == MidMenuItemType.card || type == MidMenuItemType.disabled)
        ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2)
    else null

/**
 * Dispatch order is fixed: navigateTo first, then itemTapped, then the item's metrics action. The
 * navigation step is skipped when intent is null or returns null, but the other two actions are
 * always sent.
 */
private fun onItemTapped(item: IMidMenuItem, dispatch: (MidMenuViewAction) -> Unit) {
    item.intent?.invoke()?.let { navigationIntent ->
        dispatch(MidMenuViewAction.navigateTo(navigationIntent))
    }
    dispatch(MidMenuViewAction.itemTapped(item))
    dispatch(item.metricsViewAction)
}

/**
 * Sends exactly the same three-step sequence as onItemTapped, so both tap routes on a row behave
 * alike.
 */
private fun onItemSecondaryTapped(item: IMidMenuItem, dispatch: (MidMenuViewAction) -> Unit) {
    item.intent?.invoke()?.let { navigationIntent ->
        dispatch(MidMenuViewAction.navigateTo(navigationIntent))
    }
    dispatch(MidMenuViewAction.itemTapped(item))
    dispatch(item.metricsViewAction)
}
