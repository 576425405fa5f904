/*
 * Turns each ViewStyle value into a chain of Compose modifiers built from three shared corner
 * shapes and colors read from resources. Each branch can clip to a shape, fill a background and
 * draw a 1dp border that uses the same shape, in that order. Because a when used as an expression
 * must be exhaustive, any new ViewStyle value needs a branch here before the code compiles.
 * colorResource is composable, so applyViewStyle can only be called during composition.
 */
package com.synedor.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.synedor.R

/**
 * The three shapes are shared by every branch that uses them. Each bordered branch passes the same
 * shape to clip and border, so the stroke follows the clipped corners exactly.
 */
private val mediumCornerShape = RoundedCornerShape(12.dp)
private val smallCornerShape = RoundedCornerShape(8.dp)
/**
 * The 4dp shape is used only by RoundedExtraSmall and RoundedBorderedExtraSmall20Filled.
 */
private val extraSmallCornerShape = RoundedCornerShape(4.dp)

// Returns this modifier with the clip, background and border of the given style.
// For filled bordered styles the background is applied before the border, so the
// border is drawn on top of the fill.
@Composable
fun Modifier.applyViewStyle(style: ViewStyle): Modifier = when (style) {
    // Solid background colors
    ViewStyle.Background -> background(colorResource(R.color.background))
    // These plain background styles apply no clip, so the fill covers the full rectangular bounds
    // of the element.
    ViewStyle.BackgroundWhite -> background(colorResource(R.color.white))
    ViewStyle.BackgroundDisabled -> background(colorResource(R.color.background_disabled))
    ViewStyle.BackgroundDark -> background(colorResource(R.color.background_dark))
    ViewStyle.BackgroundLoading -> background(colorResource(R.color.background_loading))
    ViewStyle.BackgroundSecondary -> background(colorResource(R.color.secondary_70))

    // Rounded corners with background
    ViewStyle.RoundedExtraSmall -> clip(extraSmallCornerShape).background(colorResource(R.color.background_dark))
    // clip comes before background so the fill is drawn inside the rounded outline; with the order
    // reversed, the fill would keep square corners.
    ViewStyle.RoundedSmall -> clip(smallCornerShape).background(colorResource(R.color.background_dark))
    ViewStyle.RoundedSmall04 -> clip(smallCornerShape).background(colorResource(R.color.background))
    // This branch uses the same 8dp shape as RoundedSmall and differs only in its color, color_10.
    ViewStyle.RoundedSmall10 -> clip(smallCornerShape).background(colorResource(R.color.color_10))
    ViewStyle.RoundedSmallSecondary70 -> clip(smallCornerShape).background(colorResource(R.color.secondary_70))
    ViewStyle.RoundedMedium10 -> clip(mediumCornerShape).background(colorResource(R.color.color_10))
    ViewStyle.RoundedMediumSecondary70 -> clip(mediumCornerShape).background(colorResource(R.color.secondary_70))

    // Rounded with border (transparent background)
    ViewStyle.RoundedBorderedSmall10 -> clip(smallCornerShape)
        .border(1.dp, colorResource(R.color.color_10), smallCornerShape)
    // No background is set here, so whatever lies behind shows through, while the clip still
    // rounds the corners of child content.
    ViewStyle.RoundedBorderedSmall20 -> clip(smallCornerShape)
        .border(1.dp, colorResource(R.color.color_20), smallCornerShape)
    ViewStyle.RoundedBorderedSmall160 -> clip(smallCornerShape)
        .border(1.dp, colorResource(R.color.color_160), smallCornerShape)
    ViewStyle.RoundedBorderedSmallWhite -> clip(smallCornerShape)
        .border(1.dp, colorResource(R.color.white), smallCornerShape)

    // Rounded with background and border
    ViewStyle.RoundedBorderedSmall10Filled -> clip(smallCornerShape)
        .background(colorResource(R.color.white))
        .border(1.dp, colorResource(R.color.color_10), smallCornerShape)
    ViewStyle.RoundedBorderedSmall20Filled -> clip(smallCornerShape)
        .background(colorResource(R.color.white))
        .border(1.dp, colorResource(R.color.color_20), smallCornerShape)
    // Unlike the other filled bordered styles, which fill with white, this one pairs a
    // background_dark fill with a white border.
    ViewStyle.RoundedBorderedSmallWhiteFilled -> clip(smallCornerShape)
        .background(colorResource(R.color.background_dark))
        .border(1.dp, colorResource(R.color.white), smallCornerShape)
    // The 4dp shape is applied to both the clip and the border, keeping them matched at the
    // smallest radius.
    ViewStyle.RoundedBorderedExtraSmall20Filled -> clip(extraSmallCornerShape)
        .background(colorResource(R.color.white))
        .border(1.dp, colorResource(R.color.color_20), extraSmallCornerShape)

    // Larger rounded corners
    ViewStyle.RoundedBorderedMedium10 -> clip(mediumCornerShape)
        .border(1.dp, colorResource(R.color.color_10), mediumCornerShape)
    ViewStyle.RoundedBorderedMedium20 -> clip(mediumCornerShape)
        .border(1.dp, colorResource(R.color.color_20), mediumCornerShape)
    ViewStyle.RoundedBorderedMedium160 -> clip(mediumCornerShape)
        .border(1.dp, colorResource(R.color.color_160), mediumCornerShape)
    ViewStyle.RoundedBorderedMediumWhite -> clip(mediumCornerShape)
        .border(1.dp, colorResource(R.color.white), mediumCornerShape)
    // The border uses energy_secondary, the same color as SeparatorEnergySecondary below.
    ViewStyle.RoundedBorderedMediumSecondary -> clip(mediumCornerShape)
        .border(1.dp, colorResource(R.color.energy_secondary), mediumCornerShape)

    // Filled bordered containers
    ViewStyle.RoundedBorderedMedium10Filled -> clip(mediumCornerShape)
        .background(colorResource(R.color.white))
        .border(1.dp, colorResource(R.color.color_10), mediumCornerShape)
    ViewStyle.RoundedBorderedMedium20Filled -> clip(mediumCornerShape)
        .background(colorResource(R.color.white))
        .border(1.dp, colorResource(R.color.color_20), mediumCornerShape)
    // This is the 12dp counterpart of RoundedBorderedSmallWhiteFilled, with the same dark fill and
    // white border.
    ViewStyle.RoundedBorderedMediumWhiteFilled -> clip(mediumCornerShape)
        .background(colorResource(R.color.background_dark))
        .border(1.dp, colorResource(R.color.white), mediumCornerShape)

    // Special styles
    ViewStyle.Warning -> clip(smallCornerShape)
        .background(colorResource(R.color.warning_background))
        .border(1.dp, colorResource(R.color.warning_border), smallCornerShape)

    // Separators
    ViewStyle.Separator -> background(colorResource(R.color.color_10))
    // Separators set only a background, so the thickness and length of the visible line come from
    // whatever size the caller applies.
    ViewStyle.SeparatorEnergySecondary -> background(colorResource(R.color.energy_secondary))
}
