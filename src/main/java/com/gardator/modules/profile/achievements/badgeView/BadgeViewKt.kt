/*
 * Draws one achievement badge image from a BadgeViewState, picking the icon by style and the size
 * from the optional BadgeSize. If no icon resolves, nothing is drawn.
 */
package com.gardator.modules.profile.achievements.badgeView

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.achievements.model.BadgeSize

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    viewState: BadgeViewState
) {

    // Passes resolveIcon whether the style is PLACEHOLDER. LOCKED and UNLOCKED both pass false, so
    // this call does not tell them apart.
    val achievementIcon = viewState.badgeItem.resolveIcon(viewState.style == BadgeView.Style.PLACEHOLDER)
    // A null icon id means the composable emits nothing, not even an empty box.
    if (achievementIcon != null) {
        // Without an explicit size the badge is at least as big as the small badge size
        val badgeModifier = viewState.size?.let { size ->
            modifier.size(size.value.widthPx.dp, size.value.heightPx.dp)
        } ?: run {
            // Only minimums are set here, so the parent's constraints may still make the badge
            // larger.
            modifier.sizeIn(
                minWidth = BadgeSize.SMALL.value.widthPx.dp,
                minHeight = BadgeSize.SMALL.value.heightPx.dp
            )
        }
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The caller's modifier goes to the Image, not the Box. aspectRatio(1f) asks for a
            // square, and ContentScale.Fit keeps the drawable's proportions inside it.
            Image(
                painter = painterResource(id = achievementIcon),
                contentDescription = null,
                modifier = badgeModifier.aspectRatio(1f),
                contentScale = ContentScale.Fit
            )
        }
    }
}
