/*
 * Draws a small one-line, pill-shaped label whose colours come from a GardatorBadgeStyle.
 * GardatorBadge reads the current solid-colour and gradient token sets from the theme and asks the
 * style for the text, border and background tokens. It then passes them to gradientBadge or
 * solidBadge. Both of those clip a Box to the same rounded shape, fill it, draw the optional
 * border and centre badgeText inside.
 */
package com.synedor.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.gradientsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12Alt
import com.synedor.compose.theme.space8
import com.synedor.foundation.applyGradient
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

@Composable
private fun badgeText(
    text: String,
    textColor: SolidColorToken,
    modifier: Modifier = Modifier
) {
    // The detailS font takes the caller's colour token, so each badge variant chooses only the
    // colour and never the type size.
    val textStyle = fontsLocal.current.detail.detailS.toTextStyle(textColor)

    // With softWrap off and maxLines 1, the badge stays one line tall. Text wider than the space
    // is cut with an ellipsis instead of making the pill taller.
    Text(
        text = text,
        modifier = modifier.padding(horizontal = space8, vertical = 1.dp),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = textStyle
    )
}

@Composable
fun GardatorBadge(
    text: String,
    modifier: Modifier = Modifier,
    style: GardatorBadgeStyle = GardatorBadgeStyle.plain
) {
    val solidColorTokens = solidColorsLocal.current
    val gradientTokens = gradientsLocal.current

    val textColor = style.textColor(solidColorTokens)
    val borderColor = style.borderColor(solidColorTokens)

    val backgroundColorGradient = style.backgroundColorGradient(gradientTokens)

    // A gradient background takes precedence over a solid one
    if (backgroundColorGradient != null) {
        gradientBadge(text, modifier, textColor, backgroundColorGradient, borderColor)
    } else {
        val backgroundColor = style.backgroundColor(solidColorTokens)

        // If there is no solid colour, nothing is drawn. In GardatorBadgeStyle only premium
        // returns null here, and premium already has a gradient, so every style shown reaches one
        // of the two variants.
        if (backgroundColor != null) {
            solidBadge(text, modifier, textColor, backgroundColor, borderColor)
        }
    }
}

@Composable
fun gradientBadge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: SolidColorToken = solidColorsLocal.current.content.inverse,
    gradient: GradientToken = gradientsLocal.current.semantic.premium,
    borderColor: SolidColorToken? = null
) {
    // The clip comes before the fill, so the gradient is cut to the rounded corners. The border
    // uses the same RoundedCornerShape(space12Alt), so its outline matches the clip.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(space12Alt))
            .applyGradient(gradient)
            .border(
                token = borderColor,
                shape = RoundedCornerShape(space12Alt)
            ),
        contentAlignment = Alignment.Center
    ) {
        badgeText(text, textColor)
    }
}

/**
 * The defaults give inverse text on the danger colour, read from the theme at call time, for
 * callers who use this directly without a style.
 */
@Composable
fun solidBadge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: SolidColorToken = solidColorsLocal.current.content.inverse,
    backgroundColor: SolidColorToken = solidColorsLocal.current.semantic.danger,
    borderColor: SolidColorToken? = null
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(space12Alt))
            .applySolidColor(backgroundColor)
            .border(
                token = borderColor,
                shape = RoundedCornerShape(space12Alt)
            ),
        contentAlignment = Alignment.Center
    ) {
        badgeText(text, textColor)
    }
}
