/*
 * Maps each card border style to the Compose BorderStroke that draws the card outline, and fixes
 * the JVM class name Java callers use for this extension.
 */
@file:JvmName("SuggestedMatchCardViewItemKt")

package com.gardator.modules.discovery.view.suggestion.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.synedor.compose.theme.Gardator

/**
 * The property's type is inferred as a nullable BorderStroke from the when branches.
 */
val SuggestedMatchCardBorders.borderStroke
    get() =
        when (this) {
            // Null means the card gets no border at all.
            SuggestedMatchCardBorders.none -> null
            SuggestedMatchCardBorders.plain ->
                BorderStroke(
                    1.dp,
                    Color.Gardator.primary_10,
                )
            // Golden is twice as thick as plain and paints a linear gradient over the theme's
            // golden colours.
            SuggestedMatchCardBorders.golden ->
                BorderStroke(
                    2.dp,
                    Brush.linearGradient(Color.Gardator.goldenGradient),
                )
        }
