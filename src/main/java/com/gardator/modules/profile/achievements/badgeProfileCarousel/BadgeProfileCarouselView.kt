/*
 * Shows the profile's badge strip from LiveData state and reports every tap through one action
 * callback. The outer composable owns the subscription: it sends subscribe when it enters
 * composition and unsubscribe when it leaves. It forwards each non-null state to
 * renderBadgeProfileCarousel. That function depends only on a plain state value, which lets the
 * preview call it with a fixed state and no LiveData.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.achievements.badgeView.Badge
import com.gardator.modules.profile.achievements.badgeView.BadgeView
import com.gardator.modules.profile.achievements.badgeView.BadgeViewState
import com.gardator.modules.profile.achievements.model.BadgeSize
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * Profile section with the latest unlocked badge of each category; a tap on a badge opens its
 * details and the header link opens the gallery.
 */
@Composable
fun BadgeProfileCarouselView(
    viewState: LiveData<BadgeProfileCarouselViewState>,
    dispatchAction: (BadgeProfileCarouselViewAction) -> Unit
) {
    // Keyed on Unit, the effect runs once per entry into composition, not on recomposition. Both
    // actions go through the dispatchAction captured at that first run.
    DisposableEffect(Unit) {
        dispatchAction(BadgeProfileCarouselViewAction.subscribe)
        onDispose { dispatchAction(BadgeProfileCarouselViewAction.unsubscribe) }
    }
    // observeAsState yields null until the LiveData holds a value; returning then draws nothing
    // until a state arrives.
    val state = viewState.observeAsState().value ?: return
    renderBadgeProfileCarousel(state, dispatchAction)
}

/**
 * The SMALL size's widthPx and heightPx numbers are used directly as dp, so a width of 64 becomes
 * 64.dp rather than 64 pixels converted.
 */
internal fun getCardSize(): DpSize = BadgeSize.SMALL.value.let { DpSize(it.widthPx.dp, it.heightPx.dp) }

@Composable
internal fun renderBadgeProfileCarousel(
    state: BadgeProfileCarouselViewState,
    dispatchAction: (BadgeProfileCarouselViewAction) -> Unit = {}
) {
    // The hidden state removes the whole section, header included; every other state at least
    // draws the header row.
    if (state is BadgeProfileCarouselViewState.hidden) return
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = space8)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = space16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.badge_gallery_title), font = fontsLocal.current.header.headerS)
            Text(
                text = stringResource(R.string.see_all_achievements),
                modifier = Modifier.clickable { dispatchAction(BadgeProfileCarouselViewAction.seeAll) },
                font = fontsLocal.current.bodyLink.bodyLinkM
            )
        }
        // Badges are drawn only for the loaded state, whose check smart-casts state so that
        // badgeList can be read.
        if (state is BadgeProfileCarouselViewState.loaded) {
            LazyRow(
                modifier = Modifier.padding(top = space8),
                horizontalArrangement = Arrangement.spacedBy(space8)
            ) {
                // Each list element is destructured: its first component is ignored, and the
                // second is the badge passed to both the view state and the click action.
                items(state.badgeList) { (_, badge) ->
                    Badge(
                        modifier = Modifier.clickable { dispatchAction(BadgeProfileCarouselViewAction.badgeClick(badge)) },
                        viewState = BadgeViewState(badgeItem = badge, style = BadgeView.Style.UNLOCKED, size = BadgeSize.SMALL)
                    )
                }
            }
        }
    }
}

/**
 * Uses the default no-op dispatchAction, so taps in the preview do nothing.
 */
@Composable
internal fun renderBadgeProfileCarouselPreview() = renderBadgeProfileCarousel(BadgeProfileCarouselViewState.empty)
