/*
 * Renders a horizontally scrolling carousel of apparel items in Compose, driven by a LiveData of
 * view state. The fragment passes its state stream and dispatcher to ApparelCarouselView. That
 * view draws a title row with an optional badge, followed by a lazy row of cards. Tapping a card
 * dispatches a selectOption action carrying that item's type and url, and the view keeps no state
 * beyond what it observes.
 */
package com.gardator.common_utils.screens.apparel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.R
import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewAction
import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewState
import com.gardator.common_utils.screens.apparel.model.ApparelCarouselItem
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * Passes the state stream and dispatcher straight through to the composable without transforming
 * either.
 */
internal class ApparelCarouselFragment: ComposeFragment<ApparelCarouselViewState, ApparelCarouselViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<ApparelCarouselViewState>,
        dispatcher: (ApparelCarouselViewAction) -> Unit
    ) {
        ApparelCarouselView(viewState, dispatcher)
    }
}

@Composable
fun ApparelCarouselView(
    viewState: LiveData<ApparelCarouselViewState>,
    dispatch: (ApparelCarouselViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData has emitted, so nothing is drawn, not even the
    // title, until a first state arrives; each later emission recomposes this function.
    val state = viewState.observeAsState().value ?: return
    // The two padding calls give space16 above and below, and spacedBy(space12) separates the
    // header row from the carousel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = space16)
            .padding(bottom = space16),
        verticalArrangement = Arrangement.spacedBy(space12),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = space16),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.apparel_carousel_title),
                font = fontsLocal.current.header.headerS
            )
            // The badge Box wraps the width of its text but fixes its height at 20dp, with corners
            // rounded by space16.
            if (state.showNewBadge) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(20.dp)
                        .background(
                            color = solidColorsLocal.current.semantic.accent.color,
                            shape = RoundedCornerShape(space16)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The padding is applied outside defaultMinSize, so the label content stays at
                    // least 24dp wide and then gains space8 on each side.
                    Text(
                        modifier = Modifier
                            .padding(horizontal = space8)
                            .defaultMinSize(minWidth = 24.dp),
                        font = fontsLocal.current.bodyLink.bodyLinkS,
                        text = stringResource(R.string.apparel_carousel_badge)
                    )
                }
            }
        }
        // Unlike the header, this row has no horizontal padding; instead the leading and trailing
        // spacers, each followed or preceded by a space12 gap, provide its inset.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(space12)
        ) {
            buildCarouselItems(state, dispatch)
        }
    }
}

/**
 * Adds one leading spacer, one card per item in list order, and one trailing spacer; an empty
 * items list leaves only the two spacers.
 */
private fun LazyListScope.buildCarouselItems(
    state: ApparelCarouselViewState,
    dispatch: (ApparelCarouselViewAction) -> Unit
) {
    item {
        // spacer
        Spacer(modifier = Modifier.size(space8))
    }
    items(state.items) {
        ApparelCarouselItemCard(item = it) {
            // The inner lambda takes no parameter, so it refers to the current item, and the
            // action carries the tapped item's type and url.
            dispatch(ApparelCarouselViewAction.selectOption(it.type, it.url))
        }
    }
    item {
        // spacer
        Spacer(modifier = Modifier.size(space8))
    }
}

/**
 * onClick is optional; the card always gets a click handler, but that handler does nothing when
 * onClick is null.
 */
@Composable
fun ApparelCarouselItemCard(
    modifier: Modifier = Modifier,
    item: ApparelCarouselItem,
    onClick: (() -> Unit)? = null
) {
    card(
        modifier = modifier.wrapContentWidth(Alignment.Start),
        border = null,
        onClick = { onClick?.invoke() }
    ) {
        // Items without an image resource fall back to the placeholder drawable, cropped to an
        // 80dp square, and the title sits beside it with space16 padding on every side.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image
            Image(
                painter = painterResource(
                    item.imageResource ?: com.synedor.R.drawable.apparel_placeholder
                ),
                contentDescription = "apparel item",
                modifier = Modifier
                    .width(80.dp)
                    .height(80.dp),
                contentScale = ContentScale.Crop
            )

            // Title
            Text(
                text = item.title,
                modifier = Modifier.padding(space16),
                font = fontsLocal.current.header.headerXS
            )
        }
    }
}
