/*
 * Defines one palette of Compose colours as instance properties: numbered scales per hue,
 * two-colour gold gradients, translucent overlays and accents, then semantic and brand names that
 * alias steps of those scales. Properties initialize top to bottom, so every alias reads a value
 * declared above it. Semantic names such as danger or success pick one step of a scale, so editing
 * a scale literal recolours every name built on it. Each instance builds its own gradient lists.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Holds no state beyond these fixed values; every property is a val computed once per instance.
 */
class ColorGardator {

    /**
     * Color(Long) reads the literal as 0xAARRGGBB, so the leading FF means fully opaque.
     */
    val white = Color(0xFFFFFFFF)
    /**
     * Alpha byte E6 is 230 of 255, about 90 % opacity, which matches the name white_Alpha_90 that
     * aliases it below.
     */
    private val whiteTranslucent = Color(0xE6FFFFFF)
    private val black = Color(0xFF33302E)
    /**
     * Alpha 00 makes this invisible whatever its RGB part; the white channels only show if
     * something later raises the alpha with copy.
     */
    val transparent = Color(0x00FFFFFF)

    // Grey
    val grey50 = Color(0xFFF5F6F7)
    val grey100 = Color(0xFFEEF0F1)
    val grey200 = Color(0xFFE7E9EB)
    val grey300 = Color(0xFFCFD3D6)
    private val grey400 = Color(0xFFB7BDC2)
    val grey500 = Color(0xFF9FA7AD)
    val grey600 = Color(0xFF879199)
    val grey700 = Color(0xFF566670)
    val grey800 = Color(0xFF3E505C)
    val grey900 = Color(0xFF0E2433)
    val grey950 = Color(0xFF060E14)
    /**
     * Alias of grey900; it must stay below its source, since reading a property declared later
     * would see it before it is assigned.
     */
    val grey = grey900

    // Blue
    val blue50 = Color(0xFFF5F7FF)
    private val blue100 = Color(0xFFEBEFFF)
    val blue200 = Color(0xFFD6DFFF)
    val blue300 = Color(0xFFC2CFFF)
    val blue400 = Color(0xFF99AFFF)
    val blue500 = Color(0xFF708FFF)
    val blue600 = Color(0xFF335FFF)
    val blue700 = Color(0xFF294CCC)
    val blue800 = Color(0xFF1F3999)
    private val blue900 = Color(0xFF142666)
    val blue = blue600

    // Lime
    private val lime50 = Color(0xFFFDFFE6)
    private val lime100 = Color(0xFFFBFFCC)
    private val lime200 = Color(0xFFF7FF99)
    private val lime300 = Color(0xFFF4FF66)
    private val lime400 = Color(0xFFF0FF33)
    val lime500 = Color(0xFFECFF00)
    private val lime600 = Color(0xFFBDCC00)
    private val lime700 = Color(0xFF8E9900)
    private val lime800 = Color(0xFF5E6600)
    private val lime900 = Color(0xFF474D00)
    val lime = lime500

    // Gold gradients, each as start and end colour
    private val gold50Start = Color(0xFFFDFAF2)
    private val gold50End = Color(0xFFFCF8EE)
    private val gold50Gradient = listOf(gold50Start, gold50End)

    val gold100Start = Color(0xFFFBF5E5)
    val gold100End = Color(0xFFFAF2DD)
    private val gold100Gradient = listOf(gold100Start, gold100End)

    private val gold200Start = Color(0xFFF9F1D7)
    private val gold200End = Color(0xFFF7EBCD)
    private val gold200Gradient = listOf(gold200Start, gold200End)

    val gold300Start = Color(0xFFF4E2B0)
    val gold300End = Color(0xFFEFD79A)
    private val gold300Gradient = listOf(gold300Start, gold300End)

    private val gold400Start = Color(0xFFF2DDA3)
    private val gold400End = Color(0xFFECD089)
    private val gold400Gradient = listOf(gold400Start, gold400End)

    val gold500Start = Color(0xFFECCF7B)
    val gold500End = Color(0xFFE4BC57)
    val gold500Gradient = listOf(gold500Start, gold500End)

    val gold600Start = Color(0xFFD4BA6F)
    val gold600End = Color(0xFFCDA94E)
    private val gold600Gradient = listOf(gold600Start, gold600End)

    val gold700Start = Color(0xFFBDA662)
    val gold700End = Color(0xFFB69646)
    private val gold700Gradient = listOf(gold700Start, gold700End)

    private val gold800Start = Color(0xFF76683E)
    private val gold800End = Color(0xFF725E2C)
    private val gold800Gradient = listOf(gold800Start, gold800End)

    private val gold900Start = Color(0xFF473E25)
    private val gold900End = Color(0xFF44381A)
    private val gold900Gradient = listOf(gold900Start, gold900End)

    /**
     * Points at the same list instance as gold500Gradient, and goldenGradient below shares it too.
     */
    private val goldGradient = gold500Gradient

    // Red
    val red50 = Color(0xFFFFF3F5)
    private val red100 = Color(0xFFFFE7EA)
    val red200 = Color(0xFFFFCED5)
    val red300 = Color(0xFFFFB6C0)
    private val red400 = Color(0xFFFF8596)
    val red500 = Color(0xFFFF3B57)
    val red600 = Color(0xFFFF0A2D)
    val red700 = Color(0xFFCC0824)
    private val red800 = Color(0xFF99061B)
    private val red900 = Color(0xFF660412)
    val red = red500

    // Green
    private val green50 = Color(0xFFF5F7FF)
    val green100 = Color(0xFFEBF9F2)
    private val green200 = Color(0xFFD7F3E4)
    private val green300 = Color(0xFFB0E8C9)
    val green400 = Color(0xFF9CE2BC)
    private val green500 = Color(0xFF74D6A1)
    val green600 = Color(0xFF39C579)
    val green700 = Color(0xFF2E9E61)
    val green800 = Color(0xFF227649)
    private val green900 = Color(0xFF174F30)
    private val green = green600

    // Yellow
    private val yellow50 = Color(0xFFF5F7FF)
    val yellow100 = Color(0xFFFFF8EA)
    private val yellow200 = Color(0xFFFFF1D6)
    val yellow300 = Color(0xFFFFEAC1)
    val yellow400 = Color(0xFFFFDC98)
    private val yellow500 = Color(0xFFFFCE6E)
    val yellow600 = Color(0xFFFFB930)
    val yellow700 = Color(0xFFCC9426)
    val yellow800 = Color(0xFF996F1D)
    private val yellow900 = Color(0xFF664A13)
    val yellow = yellow600

    private val coral500 = Color(0xFFFF887A)
    private val coral = coral500

    val teal500 = Color(0xFF2EC4B6)
    val teal = teal500

    private val sky500 = Color(0xFF2D96EA)
    private val sky = sky500

    // Translucent overlays and shadows
    private val scrim = Color(0x960E2433)
    private val shadow = Color(0x330E2433)
    /**
     * Uses the base black's RGB rather than grey900, at alpha 0x1A, about 10 %.
     */
    val shadowLight = Color(0x1A33302E)
    private val overlayWhite = Color(0xE6FFFFFF)
    /**
     * Alpha 0x4C is 76 of 255, about 30 % white.
     */
    val overlayWhiteLight = Color(0x4CFFFFFF)

    // Accents
    private val accentBlueDark = Color(0xFF1F3999)
    private val accentBlueLight = Color(0xFF99AFFF)
    private val accentLimeDark = Color(0xFF8E9900)
    private val accentLime = Color(0xFFBDCC00)
    private val accentTealDark = Color(0xFF259D92)
    private val accentTeal = Color(0xFF2EC4B6)
    private val accentYellowDark = Color(0xFFCC9426)
    private val accentYellow = Color(0xFFFFB930)
    private val accentRed = Color(0xFFCC0824)
    private val accentCoral = Color(0xFFFF887A)
    private val accentGrey = Color(0xFF879199)

    // Semantic colours, each one step of the scales above
    val content1 = grey900
    val content2 = grey700
    val contentHover = grey800
    val contentDisabled = grey500
    val background1 = white
    val background2 = grey50
    val background3 = grey100
    val backgroundHover = grey200
    val backgroundDarkActive = grey950
    val border2 = grey300
    val border3 = grey600
    val highlight = blue
    val highlightLight = blue50
    val highlightHover = blue700
    val highlightActive = blue800
    val highlightDisabled = blue300
    val info = blue500
    val infoBorder = blue200
    val accent = lime
    /**
     * Premium roles take only the Start half of a gold pair.
     */
    val premium = gold500Start
    val premiumLight = gold100Start
    val premiumHover = gold600Start
    val premiumActive = gold700Start
    val premiumDisabled = gold300Start
    val danger = red
    val dangerLight = red50
    val dangerHover = red600
    val dangerActive = red700
    val dangerDisabled = red300
    val dangerBorder = red200
    val success = green600
    val successLight = green100
    val successHover = green700
    val successActive = green800
    val successDisabled = green400
    val warning = yellow600
    val warningLight = yellow100
    val warningHover = yellow700
    val warningActive = yellow800
    val warningDisabled = yellow300
    val warningBorder = yellow400
    /**
     * Shares scrim's translucent value, so content beneath stays partly visible.
     */
    val overlay = scrim

    // Brand colours; a numeric suffix is that colour at that opacity in percent
    val primary = grey900
    /**
     * copy keeps grey900's RGB and replaces only the alpha; 0.04f stores as about 10 of 255.
     */
    val primary_04 = primary.copy(alpha = 0.04f)
    val primary_10 = primary.copy(alpha = 0.1f)
    val primary_20 = primary.copy(alpha = 0.2f)
    val primary_40 = primary.copy(alpha = 0.4f)
    val primary_50 = primary.copy(alpha = 0.5f)
    val primary_70 = primary.copy(alpha = 0.7f)
    val secondaryEnergy = lime
    val secondaryEnergy_05 = secondaryEnergy.copy(alpha = 0.05f)
    val secondaryEnergy_20 = secondaryEnergy.copy(alpha = 0.2f)
    val secondaryEnergy_70 = secondaryEnergy.copy(alpha = 0.7f)
    val candy = red
    val candy_05 = candy.copy(alpha = 0.05f)
    val candy_80 = candy.copy(alpha = 0.8f)
    val emerald = green
    val turquoise = teal
    val lightOrange = coral
    val lightOrange_10 = lightOrange.copy(alpha = 0.1f)
    val white_Alpha_90 = whiteTranslucent
    /**
     * Exposes the same list object as gold500Gradient, not a copy.
     */
    val goldenGradient = goldGradient
    val goldenGradient_100 = gold100Gradient
}
