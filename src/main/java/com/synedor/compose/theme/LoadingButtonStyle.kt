/*
 * Lists the styles a loading button may take and resolves each to the ButtonStyle constant of the
 * same name, whose getTheme supplies the colours and sizes.
 */
package com.synedor.compose.theme

import androidx.compose.runtime.Composable

enum class LoadingButtonStyle {
    NavyPrimary,
    NavySecondary,
    DangerPrimary,
    LightPrimary,
    LightSecondary,
    LightTertiary,
    PremiumPrimaryLight,
    PremiumSecondaryLight,
    PremiumTertiaryLight,
    PremiumPrimaryDark,
    PremiumSecondaryDark,
    PremiumTertiaryDark;

    /**
     * The when has no else, so a new constant here fails to compile until it gets a branch;
     * internal hides ButtonStyle from other modules.
     */
    internal val style: ButtonStyle
        get() = when (this) {
            NavyPrimary -> ButtonStyle.NavyPrimary
            NavySecondary -> ButtonStyle.NavySecondary
            DangerPrimary -> ButtonStyle.DangerPrimary
            LightPrimary -> ButtonStyle.LightPrimary
            LightSecondary -> ButtonStyle.LightSecondary
            LightTertiary -> ButtonStyle.LightTertiary
            PremiumPrimaryLight -> ButtonStyle.PremiumPrimaryLight
            PremiumSecondaryLight -> ButtonStyle.PremiumSecondaryLight
            PremiumTertiaryLight -> ButtonStyle.PremiumTertiaryLight
            PremiumPrimaryDark -> ButtonStyle.PremiumPrimaryDark
            PremiumSecondaryDark -> ButtonStyle.PremiumSecondaryDark
            PremiumTertiaryDark -> ButtonStyle.PremiumTertiaryDark
        }

    /**
     * Composable because it calls ButtonStyle.getTheme, so it only runs inside composition.
     */
    @Composable
    fun getTheme(): GardatorButtonTheme = style.getTheme()
}
