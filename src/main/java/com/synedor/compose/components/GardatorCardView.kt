/*
 * Builds a rounded card composable: an optional shadow, a clip and optional click handling are
 * chained onto the caller's modifier, and the result goes to a Material Surface that paints the
 * token color and border. The defaults come from theme composition locals, and passing null for
 * shadow or border turns that part off. The order of the modifier steps matters, as the inline
 * comments explain.
 */
package com.synedor.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.stylesLocal
import com.synedor.foundation.shadowCompat
import com.synedor.foundation.borderStroke
import com.synedor.foundation.tokens.ShadowToken
import com.synedor.foundation.tokens.SolidColorToken

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun card(
    modifier: Modifier = Modifier,
    color: SolidColorToken = solidColorsLocal.current.background.background1,
    shadow: ShadowToken? = stylesLocal.current.dropShadow.shadowS,
    border: BorderStroke? = solidColorsLocal.current.border.border1.borderStroke(),
    cornerRadius: Dp = space12,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // One shape drives the clip, the Surface outline and its border, so all three use
    // cornerRadius, which defaults to space12.
    val shape = RoundedCornerShape(cornerRadius)
    // The shadow is drawn before clipping so it stays visible outside the shape.
    val baseModifier = if (shadow != null) {
        modifier.shadowCompat(shadow, radius = cornerRadius)
    } else {
        modifier
    }
    val clipped = baseModifier.clip(shape)
    // Clickable comes after the clip, so its ripple stays inside the rounded corners. With no
    // onClick or onLongClick the card gets no click handling.
    val finalModifier = when {
        // A long-click handler alone is enough to pick combinedClickable; a missing onClick
        // becomes an empty lambda, so taps then do nothing.
        onLongClick != null -> clipped.combinedClickable(onLongClick = onLongClick, onClick = onClick ?: {})
        onClick != null -> clipped.clickable(onClick = onClick)
        else -> clipped
    }
    Surface(
        modifier = finalModifier,
        shape = shape,
        color = color.color,
        border = border,
        content = content,
    )
}
