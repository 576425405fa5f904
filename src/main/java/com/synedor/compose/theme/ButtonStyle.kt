/*
 * Names every button style the theme offers and turns each into a GardatorButtonTheme by calling
 * one composable factory per constant. The constants form Navy, Energy, Danger, Light and Premium
 * Light and Dark families, each crossing Primary, Secondary or Tertiary with an optional S or XS
 * suffix, though not every family has every combination. Because getTheme is composable, a style
 * can be resolved only during composition.
 */
package com.synedor.compose.theme

import androidx.compose.runtime.Composable

/**
 * Each constant maps to exactly one GardatorButtonTheme through getTheme. Declaration order fixes
 * ordinal and entries order, so reordering changes both but leaves getTheme unaffected.
 */
enum class ButtonStyle {
    /**
     * Navy has only Primary and Secondary, each plain and S; there is no Tertiary or XS form.
     */
    NavyPrimary,
    NavyPrimaryS,
    NavySecondary,
    NavySecondaryS,
    /**
     * Energy has Primary and Tertiary in all three forms, but Secondary exists only as S and XS.
     */
    EnergyPrimary,
    EnergyPrimaryS,
    EnergyPrimaryXS,
    EnergySecondaryS,
    EnergySecondaryXS,
    EnergyTertiary,
    EnergyTertiaryS,
    EnergyTertiaryXS,
    /**
     * Danger offers a single style with no suffix forms.
     */
    DangerPrimary,
    LightPrimary,
    LightPrimaryS,
    LightPrimaryXS,
    LightSecondary,
    LightSecondaryS,
    LightSecondaryXS,
    LightTertiary,
    LightTertiaryS,
    LightTertiaryXS,
    /**
     * Premium styles come as separate Light and Dark constants; getTheme never checks the system
     * dark mode, so the caller picks one explicitly.
     */
    PremiumPrimaryLight,
    PremiumPrimaryLightS,
    PremiumPrimaryLightXS,
    PremiumSecondaryLight,
    PremiumSecondaryLightS,
    PremiumSecondaryLightXS,
    PremiumTertiaryLight,
    PremiumTertiaryLightS,
    PremiumTertiaryLightXS,
    PremiumPrimaryDark,
    PremiumPrimaryDarkS,
    PremiumPrimaryDarkXS,
    PremiumSecondaryDark,
    PremiumSecondaryDarkS,
    PremiumSecondaryDarkXS,
    PremiumTertiaryDark,
    PremiumTertiaryDarkS,
    PremiumTertiaryDarkXS;

    @Composable
    fun getTheme(): GardatorButtonTheme = when (this) {
        NavyPrimary -> navyPrimaryButtonTheme()
        NavyPrimaryS -> navyPrimarySButtonTheme()

        NavySecondary -> navySecondaryButtonTheme()
        NavySecondaryS -> navySecondarySButtonTheme()

        EnergyPrimary -> energyPrimaryButtonTheme()
        EnergyTertiary -> energyTertiaryButtonTheme()
        EnergyPrimaryS -> energyPrimarySButtonTheme()
        EnergySecondaryS -> energySecondarySButtonTheme()
        EnergyTertiaryS -> energyTertiarySButtonTheme()
        EnergyPrimaryXS -> energyPrimaryXSButtonTheme()
        EnergySecondaryXS -> energySecondaryXSButtonTheme()
        EnergyTertiaryXS -> energyTertiaryXSButtonTheme()

        DangerPrimary -> dangerPrimaryButtonTheme()

        LightPrimary -> lightPrimaryButtonTheme()
        LightPrimaryS -> lightPrimarySButtonTheme()
        LightPrimaryXS -> lightPrimaryXSButtonTheme()

        LightSecondary -> lightSecondaryButtonTheme()
        LightSecondaryS -> lightSecondarySButtonTheme()
        LightSecondaryXS -> lightSecondaryXSButtonTheme()

        LightTertiary -> lightTertiaryButtonTheme()
        LightTertiaryS -> lightTertiarySButtonTheme()
        LightTertiaryXS -> lightTertiaryXSButtonTheme()

        PremiumPrimaryLight -> premiumPrimaryLightButtonTheme()
        PremiumPrimaryLightS -> premiumPrimaryLightSButtonTheme()
        PremiumPrimaryLightXS -> premiumPrimaryLightXSButtonTheme()

        PremiumSecondaryLight -> premiumSecondaryLightButtonTheme()
        PremiumSecondaryLightS -> premiumSecondaryLightSButtonTheme()
        PremiumSecondaryLightXS -> premiumSecondaryLightXSButtonTheme()

        PremiumTertiaryLightS -> premiumTertiaryLightSButtonTheme()
        PremiumTertiaryLightXS -> premiumTertiaryLightXSButtonTheme()
        PremiumTertiaryLight -> premiumTertiaryLightButtonTheme()

        // Dark branches are grouped by suffix rather than by tier, unlike the Light branches
        // above.
        PremiumPrimaryDark  -> premiumPrimaryDarkButtonTheme()
        PremiumSecondaryDark -> premiumSecondaryDarkButtonTheme()
        PremiumTertiaryDark -> premiumTertiaryDarkButtonTheme()

        PremiumPrimaryDarkS -> premiumPrimaryDarkSButtonTheme()
        PremiumSecondaryDarkS -> premiumSecondaryDarkSButtonTheme()
        PremiumTertiaryDarkS -> premiumTertiaryDarkSButtonTheme()

        PremiumPrimaryDarkXS -> premiumPrimaryDarkXSButtonTheme()
        PremiumSecondaryDarkXS -> premiumSecondaryDarkXSButtonTheme()
        PremiumTertiaryDarkXS -> premiumTertiaryDarkXSButtonTheme()

    }
}
