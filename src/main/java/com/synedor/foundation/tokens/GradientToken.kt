package com.synedor.foundation.tokens

import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.declarativeColors

/**
 * Sealed with Linear as its only subtype. Being a ColorToken, a gradient can fill any ColorToken
 * parameter.
 */
public sealed class GradientToken : ColorToken {
    /**
     * The constructor is private, so every Linear comes from the tokens below: either transparent
     * or a declarativeColors start/end pair.
     */
    public class Linear private constructor(
        public val colorStart: Color,
        public val colorEnd: Color,
    ) : GradientToken() {

        public companion object {
            /**
             * The colors are read once, when the companion initializes, and stored in each Linear.
             * Values that declarativeColors returns later are not picked up.
             */
            public val tokens: Tokens = Tokens(
                transparent = Linear(Color.Transparent, Color.Transparent),
                semantic = Semantics(
                    premium = Linear(
                        colorStart = Color.declarativeColors.premiumStart,
                        colorEnd = Color.declarativeColors.premiumEnd
                    ),
                    premiumLight = Linear(
                        colorStart = Color.declarativeColors.premiumLightStart,
                        colorEnd = Color.declarativeColors.premiumLightEnd
                    ),
                ),
                semanticStates = SemanticStates(
                    premiumDisabled = Linear(
                        colorStart = Color.declarativeColors.premiumDisabledStart,
                        colorEnd = Color.declarativeColors.premiumDisabledEnd
                    ),
                    premiumHover = Linear(
                        colorStart = Color.declarativeColors.premiumHoverStart,
                        colorEnd = Color.declarativeColors.premiumHoverEnd
                    ),
                    premiumActive = Linear(
                        colorStart = Color.declarativeColors.premiumActiveStart,
                        colorEnd = Color.declarativeColors.premiumActiveEnd
                    )
                )
            )
        }

        /**
         * transparent is declared as GradientToken rather than Linear, so callers see only the
         * base type.
         */
        public data class Tokens(
            public val transparent: GradientToken,
            public val semantic: Semantics,
            public val semanticStates: SemanticStates,
        )

        public data class Semantics(
            public val premium: Linear,
            public val premiumLight: Linear,
        )

        /**
         * Interaction-state variants of premium. Each is its own start/end pair and is not derived
         * from the premium gradient.
         */
        public data class SemanticStates(
            public val premiumDisabled: Linear,
            public val premiumHover: Linear,
            public val premiumActive: Linear,
        )
    }
}
