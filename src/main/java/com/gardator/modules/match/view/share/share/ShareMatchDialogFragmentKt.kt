/*
 * Renders the match-sharing dialog in Compose from a LiveData view state. ShareMatchDialog passes
 * straight through to ShareMatchDialogContent, which observes the state and hands the title,
 * option items and an optional URL slot to ShareMatchDialogBody. User input flows back only as
 * actions through the dispatch callback: choosing an option sends selectMenuOption and tapping the
 * link sends matchUrlTapped. ShareMatchUrl is a public wrapper over a private view that draws the
 * link as one ellipsized line on a rounded, theme-coloured background.
 */
package com.gardator.modules.match.view.share.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor

@Composable
fun ShareMatchDialog(viewStateLiveData: LiveData<ShareMatchDialogViewState>, dispatch: (ShareMatchDialogViewAction) -> Unit) {
    ShareMatchDialogContent(viewStateLiveData, dispatch)
}

@Composable
private fun ShareMatchDialogContent(viewStateLiveData: LiveData<ShareMatchDialogViewState>, dispatch: (ShareMatchDialogViewAction) -> Unit) {
    // observeAsState yields null until the LiveData has a value, so the early return draws nothing
    // for that frame; the composable recomposes once a state is posted.
    val viewState = viewStateLiveData.observeAsState().value ?: return
    ShareMatchDialogBody(
        title = viewState.title,
        options = viewState.items,
        onClickOption = { item -> dispatch(ShareMatchDialogViewAction.selectMenuOption(item)) },
    ) {
        // This block is the body's trailing content, so the link appears between the title and the
        // option rows; when matchUrl is null the slot emits nothing.
        viewState.matchUrl?.let { matchUrl ->
            ShareMatchUrl(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = space8),
                link = matchUrl,
                onTapped = { dispatch(ShareMatchDialogViewAction.matchUrlTapped(matchUrl)) },
            )
        }
    }
}

/**
 * Lays out the optional title, then the caller's content, then one clickable row per option, in
 * that order; title is a string resource id and is skipped when null.
 */
@Composable
private fun ShareMatchDialogBody(
    title: Int?,
    options: List<ShareMatchOptionItem>,
    onClickOption: (ShareMatchOptionItem) -> Unit,
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier = Modifier,
    ) {
        Column(
            modifier = Modifier.padding(start = space16, top = space16, end = space16, bottom = space24),
            verticalArrangement = Arrangement.Top,
        ) {
            // Title
            if (title != null) {
                // This top padding adds to the column's own top padding, pushing the heading
                // further from the dialog edge.
                Text(
                    modifier = Modifier.padding(top = space16, bottom = space8),
                    text = stringResource(title),
                    font = fontsLocal.current.header.headerM,
                )
            }

            content()

            Column {
                // Each row is a fixed 56 dp tall and fully clickable; an empty options list leaves
                // only the title and the content slot.
                options.forEach { item ->
                    val titleText = stringResource(id = item.titleResId)

                    Row(
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth()
                            .clickable { onClickOption(item) },
                        horizontalArrangement = Arrangement.spacedBy(space12),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = item.iconImage),
                            contentDescription = null,
                            modifier = Modifier.size(space24),
                        )

                        // width(0.dp) with weight(1f) gives the label whatever width the row has
                        // left after the icon and spacing, so a long title stays on one line
                        // instead of widening the row.
                        Text(
                            modifier = Modifier.width(0.dp)
                                .weight(1f),
                            text = titleText,
                            font = fontsLocal.current.body.bodyM,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ShareMatchUrl(link: String, modifier: Modifier = Modifier, onTapped: () -> Unit) {
    ShareMatchUrlView(link, modifier, onTapped)
}

@Composable
private fun ShareMatchUrlView(link: String, modifier: Modifier = Modifier, onTapped: () -> Unit) {
    // Colours and font come from theme composition locals, so the link follows whichever theme is
    // provided.
    val backgroundColor = solidColorsLocal.current.background.background2
    val labelColor = solidColorsLocal.current.content.content1
    val font = fontsLocal.current.bodyLink.bodyLinkM

    // clip comes before the background colour, so the fill takes the rounded shape.
    Box(
        modifier = modifier
            .pointerInput(link, onTapped) {
                // Keying pointerInput on link and onTapped restarts the detector when either
                // changes, so it calls the current callback; onPress fires as soon as the pointer
                // goes down, not after a completed tap.
                detectTapGestures(onPress = { onTapped() })
            }
            .clip(RoundedCornerShape(space8))
            .applySolidColor(backgroundColor),
    ) {
        Text(
            modifier = Modifier
                .padding(space8)
                .applySolidColor(backgroundColor),
            text = link,
            font = font,
            color = labelColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
