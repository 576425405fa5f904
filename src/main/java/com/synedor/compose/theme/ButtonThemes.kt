/*
 * Builds each GardatorButtonTheme from the current solid colours and gradients. filled, outlined
 * and textOnly set the text, background and border tokens. The per-family functions choose the
 * colours, and s() or xs() copy the result with a smaller height and font. Each colour slot holds
 * disabled, enabled and pressed tokens, and ButtonContent picks among them while drawing. Every
 * function reads composition locals, so it must be called from composition and follows the theme
 * in force there.
 */
package com.synedor.compose.theme

import androidx.compose.runtime.Composable
import com.synedor.compose.components.button.GardatorButtonColors
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * The themes of ButtonStyle. Primary is filled, secondary is outlined and tertiary is text only.
 * Navy, energy, danger and premium light sit on light surfaces; light and premium dark on dark ones.
 * S and XS are the smaller sizes.
 */
private fun GardatorButtonTheme.s() = copy(height = height36, font = FontToken.tokens.button.buttonS)

/**
 * XS also narrows the side padding to space12 and the icon to space16. S keeps the padding and
 * icon size of the theme it copies.
 */
private fun GardatorButtonTheme.xs() =
    copy(height = height26, padding = space12, iconSize = space16, font = FontToken.tokens.button.buttonXS)

/**
 * pressed defaults to enabled, so a slot built from two tokens does not change when pressed.
 */
private fun solid(disabled: SolidColorToken, enabled: SolidColorToken, pressed: SolidColorToken = enabled) =
    GardatorButtonColors.solid(disabled = disabled, enabled = enabled, pressed = pressed)

/**
 * Only the background changes on press; the text keeps its enabled colour. Disabled text and fill
 * use the shared disabled content and disabled background tokens.
 */
@Composable
private fun filled(text: SolidColorToken, background: SolidColorToken, pressed: SolidColorToken): GardatorButtonTheme {
    val colors = solidColorsLocal.current
    return GardatorButtonTheme(
        text = solid(colors.contentStates.disabled, text),
        background = solid(colors.backgroundStates.disabled, background, pressed)
    )
}

/**
 * The fill is transparent in every state. The text and border share one colour and one pressed
 * colour, and both take the disabled content token when disabled.
 */
@Composable
private fun outlined(color: SolidColorToken, pressed: SolidColorToken): GardatorButtonTheme {
    val colors = solidColorsLocal.current
    return GardatorButtonTheme(
        text = solid(colors.contentStates.disabled, color, pressed),
        background = solid(colors.transparent, colors.transparent),
        border = solid(colors.contentStates.disabled, color, pressed)
    )
}

/**
 * Like outlined, but without passing a border.
 */
@Composable
private fun textOnly(color: SolidColorToken, pressed: SolidColorToken): GardatorButtonTheme {
    val colors = solidColorsLocal.current
    return GardatorButtonTheme(
        text = solid(colors.contentStates.disabled, color, pressed),
        background = solid(colors.transparent, colors.transparent)
    )
}

/**
 * Inverse text on a content1 fill that turns to the content hover token when pressed.
 */
@Composable
private fun navyPrimary() = solidColorsLocal.current.let {
    filled(it.content.inverse, it.content.content1, it.contentStates.hover)
}

@Composable
private fun navySecondary() = solidColorsLocal.current.let { outlined(it.content.content1, it.contentStates.hover) }

/**
 * accent is passed as both the fill and its pressed colour, so this fill does not change on press.
 */
@Composable
private fun energyPrimary() = solidColorsLocal.current.let {
    filled(it.content.content1, it.semantic.accent, it.semantic.accent)
}

/**
 * The border is replaced by an accent border with no pressed colour. The text stays content1 and
 * turns to hover when pressed.
 */
@Composable
private fun energySecondary() = solidColorsLocal.current.let {
    outlined(it.content.content1, it.contentStates.hover).copy(border = solid(it.contentStates.disabled, it.semantic.accent))
}

@Composable
private fun energyTertiary() = solidColorsLocal.current.let { textOnly(it.content.content1, it.contentStates.hover) }

/**
 * content1 text on a background1 fill that turns to the background hover token when pressed.
 */
@Composable
private fun lightPrimary() = solidColorsLocal.current.let {
    filled(it.content.content1, it.background.background1, it.backgroundStates.hover)
}

@Composable
private fun lightSecondary() = solidColorsLocal.current.let { outlined(it.content.inverse, it.backgroundStates.hover) }

@Composable
private fun lightTertiary() = solidColorsLocal.current.let { textOnly(it.content.inverse, it.backgroundStates.hover) }

/**
 * This is the only theme here with a gradient background: premium, premiumActive when pressed and
 * premiumDisabled when disabled. The text stays solid, as ButtonContent requires.
 */
@Composable
private fun premiumPrimary(text: SolidColorToken): GardatorButtonTheme {
    val gradients = gradientsLocal.current
    return GardatorButtonTheme(
        text = solid(solidColorsLocal.current.contentStates.disabled, text),
        background = GardatorButtonColors.gradient(
            disabled = gradients.semanticStates.premiumDisabled,
            enabled = gradients.semantic.premium,
            pressed = gradients.semanticStates.premiumActive
        )
    )
}

/**
 * outlined(text, text) keeps the text colour when pressed. The border is then swapped for the
 * premium, premiumActive and premiumDisabled tokens.
 */
@Composable
private fun premiumSecondary(text: SolidColorToken) = solidColorsLocal.current.let {
    outlined(text, text).copy(border = solid(it.semanticStates.premiumDisabled, it.semantic.premium, it.semanticStates.premiumActive))
}

@Composable
private fun premiumTertiary() = solidColorsLocal.current.let {
    textOnly(it.semantic.premium, it.semanticStates.premiumActive)
}

/**
 * Navy comes only in full and S sizes, energy secondary only in S and XS, and danger only in full
 * size.
 */
@Composable internal fun navyPrimaryButtonTheme() = navyPrimary()
@Composable internal fun navyPrimarySButtonTheme() = navyPrimary().s()
@Composable internal fun navySecondaryButtonTheme() = navySecondary()
@Composable internal fun navySecondarySButtonTheme() = navySecondary().s()

@Composable internal fun energyPrimaryButtonTheme() = energyPrimary()
@Composable internal fun energyPrimarySButtonTheme() = energyPrimary().s()
@Composable internal fun energyPrimaryXSButtonTheme() = energyPrimary().xs()
@Composable internal fun energySecondarySButtonTheme() = energySecondary().s()
@Composable internal fun energySecondaryXSButtonTheme() = energySecondary().xs()
@Composable internal fun energyTertiaryButtonTheme() = energyTertiary()
@Composable internal fun energyTertiarySButtonTheme() = energyTertiary().s()
@Composable internal fun energyTertiaryXSButtonTheme() = energyTertiary().xs()

/**
 * Inverse text on a danger fill that turns to dangerActive when pressed.
 */
@Composable
internal fun dangerPrimaryButtonTheme() = solidColorsLocal.current.let {
    filled(it.content.inverse, it.semantic.danger, it.semanticStates.dangerActive)
}

@Composable internal fun lightPrimaryButtonTheme() = lightPrimary()
@Composable internal fun lightPrimarySButtonTheme() = lightPrimary().s()
@Composable internal fun lightPrimaryXSButtonTheme() = lightPrimary().xs()
@Composable internal fun lightSecondaryButtonTheme() = lightSecondary()
@Composable internal fun lightSecondarySButtonTheme() = lightSecondary().s()
@Composable internal fun lightSecondaryXSButtonTheme() = lightSecondary().xs()
@Composable internal fun lightTertiaryButtonTheme() = lightTertiary()
@Composable internal fun lightTertiarySButtonTheme() = lightTertiary().s()
@Composable internal fun lightTertiaryXSButtonTheme() = lightTertiary().xs()

@Composable internal fun premiumPrimaryLightButtonTheme() = premiumPrimary(solidColorsLocal.current.content.content1)
/**
 * The S and XS variants copy whatever the full-size function returns, so they follow any change to
 * it.
 */
@Composable internal fun premiumPrimaryLightSButtonTheme() = premiumPrimaryLightButtonTheme().s()
@Composable internal fun premiumPrimaryLightXSButtonTheme() = premiumPrimaryLightButtonTheme().xs()
@Composable internal fun premiumSecondaryLightButtonTheme() = premiumSecondary(solidColorsLocal.current.content.content1)
@Composable internal fun premiumSecondaryLightSButtonTheme() = premiumSecondaryLightButtonTheme().s()
@Composable internal fun premiumSecondaryLightXSButtonTheme() = premiumSecondaryLightButtonTheme().xs()
@Composable internal fun premiumTertiaryLightButtonTheme() = premiumTertiary()
@Composable internal fun premiumTertiaryLightSButtonTheme() = premiumTertiary().s()
@Composable internal fun premiumTertiaryLightXSButtonTheme() = premiumTertiary().xs()

@Composable internal fun premiumPrimaryDarkButtonTheme() = premiumPrimary(solidColorsLocal.current.content.content1)
@Composable internal fun premiumPrimaryDarkSButtonTheme() = premiumPrimaryDarkButtonTheme().s()
@Composable internal fun premiumPrimaryDarkXSButtonTheme() = premiumPrimaryDarkButtonTheme().xs()
/**
 * Differs from the light premium secondary only in its inverse text colour.
 */
@Composable internal fun premiumSecondaryDarkButtonTheme() = premiumSecondary(solidColorsLocal.current.content.inverse)
@Composable internal fun premiumSecondaryDarkSButtonTheme() = premiumSecondaryDarkButtonTheme().s()
@Composable internal fun premiumSecondaryDarkXSButtonTheme() = premiumSecondaryDarkButtonTheme().xs()
@Composable internal fun premiumTertiaryDarkButtonTheme() = premiumTertiary()
@Composable internal fun premiumTertiaryDarkSButtonTheme() = premiumTertiary().s()
@Composable internal fun premiumTertiaryDarkXSButtonTheme() = premiumTertiary().xs()
