/*
 * Names the appearance presets a view can take: plain backgrounds, rounded and bordered shapes, a
 * warning look and separators.
 */
package com.synedor.compose.theme

/**
 * Each case is a bare constant with no properties, so its look is decided wherever the value is
 * read; reordering the cases changes their ordinal values.
 */
enum class ViewStyle {
    Background,
    BackgroundWhite,
    BackgroundDisabled,
    BackgroundDark,
    BackgroundLoading,
    BackgroundSecondary,
    RoundedExtraSmall,
    RoundedBorderedExtraSmall20Filled,
    RoundedSmall,
    RoundedSmall04,
    RoundedSmall10,
    RoundedSmallSecondary70,
    RoundedMedium10,
    RoundedMediumSecondary70,
    RoundedBorderedSmall10,
    RoundedBorderedSmall20,
    RoundedBorderedSmall160,
    RoundedBorderedSmallWhite,
    RoundedBorderedSmall10Filled,
    RoundedBorderedSmall20Filled,
    RoundedBorderedSmallWhiteFilled,
    RoundedBorderedMedium10,
    RoundedBorderedMedium20,
    RoundedBorderedMedium160,
    RoundedBorderedMediumWhite,
    RoundedBorderedMediumSecondary,
    RoundedBorderedMedium10Filled,
    RoundedBorderedMedium20Filled,
    RoundedBorderedMediumWhiteFilled,
    Warning,
    Separator,
    SeparatorEnergySecondary
}
