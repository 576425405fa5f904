/*
 * Maps each badge style to theme tokens, which GardatorBadge resolves against the current
 * solid-colour and gradient sets. For every style, exactly one of backgroundColor and
 * backgroundColorGradient is non-null, so the badge chooses a single fill. A new style should keep
 * that rule, because if both are null nothing is drawn.
 */
package com.synedor.compose.components

import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Each mapping is an exhaustive when expression, so a new constant fails to compile until all four
 * functions cover it.
 */
enum class GardatorBadgeStyle {
    plain,
    success,
    danger,
    info,
    accent,
    premium;

    internal fun backgroundColor(colors: SolidColorToken.Tokens): SolidColorToken? {
        return when (this) {
            plain -> colors.background.background1
            success -> colors.semantic.success
            danger -> colors.semantic.danger
            info -> colors.semantic.info
            accent -> colors.semantic.accent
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
            premium -> gradients.semantic.premium
        }
    }

    /**
     * Only plain has a border. Its fill is background.background1 rather than a fill colour.
     */
    internal fun borderColor(colors: SolidColorToken.Tokens): SolidColorToken? {
        return when (this) {
            plain -> colors.border.border1
            success -> null
            danger -> null
            info -> null
            accent -> null
            premium -> null
        }
    }

    /**
     * Never null, so every badge's text gets a colour. Success, danger and info share the inverse
     * content colour.
     */
    internal fun textColor(colors: SolidColorToken.Tokens): SolidColorToken {
        return when (this) {
            plain -> colors.content.content2
            success -> colors.content.inverse
            danger -> colors.content.inverse
            info -> colors.content.inverse
            accent -> colors.content.content1
            premium -> colors.content.content1
        }
    }
}
