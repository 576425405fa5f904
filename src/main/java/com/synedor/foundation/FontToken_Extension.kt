/*
 * Turns font tokens into Compose styles. A span style carries only color, weight and size. A full
 * text style adds the family, line height, centered line height alignment with no trim, no font
 * padding, and letter spacing. composedTextStyle takes its color from the theme's content1 in the
 * composition.
 */
package com.synedor.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * No family is set, so the span keeps the family of the text it sits in.
 */
fun FontToken.toSpanStyle(color: SolidColorToken): SpanStyle = SpanStyle(
    color = color.color,
    fontWeight = family.font.weight,
    fontSize = size.size.sp
)

@Composable
fun FontToken.composedTextStyle(): TextStyle = toTextStyle(
    color = solidColorsLocal.current.content.content1
)

fun FontToken.toTextStyle(color: SolidColorToken) = TextStyle(
    color = color.color,
    fontFamily = FontFamily(family.font),
    fontSize = size.size.sp,
    lineHeight = size.lineHeight.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
    letterSpacing = toLineHeight()
)

/**
 * Returns the token's letterSpacing in sp, or Unspecified when it is null. toTextStyle uses the
 * result as letter spacing.
 */
fun FontToken.toLineHeight(): TextUnit = letterSpacing?.sp ?: TextUnit.Unspecified
