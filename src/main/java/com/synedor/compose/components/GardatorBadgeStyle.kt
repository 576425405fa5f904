package com.synedor.compose.components

import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

enum class GardatorBadgeStyle {
    plain,
    success,
    danger,
    info,
    accent,
    premium;

    /**
     * For each style exactly one of this and backgroundColorGradient is non-null. A new style
     * needs one of them, or badge draws nothing.
     */
    internal fun backgroundColor(colors: SolidColorToken.Tokens): SolidColorToken? {
        return when (this) {
            plain -> colors.background.primary
            success -> colors.fill.success
            danger -> colors.fill.danger
            info -> colors.fill.info
            accent -> colors.fill.accent
            premium -> null
        }
    }

    internal fun backgroundColorGradient(gradients: GradientToken.Linear.Tokens): GradientToken.Linear? {
        return when (this) {
            plain -> null
            success -> null
            danger -> null
            info -> null
            accent -> null
            premium -> gradients.premium.primary
        }
    }

    /**
     * Only plain has a border. Its fill is background.primary rather than a fill colour.
     */
    internal fun borderColor(colors: SolidColorToken.Tokens): SolidColorToken? {
        return when (this) {
            plain -> colors.border.primary
            success -> null
            danger -> null
            info -> null
            accent -> null
            premium -> null
        }
    }

    /**
     * The result is non-null, so every style must give a text colour.
     */
    internal fun textColor(colors: SolidColorToken.Tokens): SolidColorToken {
        return when (this) {
            plain -> colors.text.secondary
            success -> colors.onColor.fixed.primary
            danger -> colors.onColor.fixed.primary
            info -> colors.onColor.fixed.primary
            accent -> colors.onColor.fixed.secondary
            premium -> colors.onColor.fixed.secondary
        }
    }
}
