/*
 * Defines gradient color tokens as two-color linear pairs and exposes a fixed set of them. The set
 * holds one transparent pair, two resting premium pairs and three premium state pairs. Linear is
 * the subtype declared here, and its companion groups the instances into Tokens, split into
 * Semantics and SemanticStates records.
 */
package com.synedor.foundation.tokens

import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.Gardator

/**
 * Being sealed and a ColorToken, it lets code branch over color tokens, with Linear as the
 * gradient case.
 */
public sealed class GradientToken : ColorToken {
    /**
     * The constructor is private, so every Linear comes from the tokens below: either transparent
     * or a Color.Gardator gold start/end pair.
     */
    public class Linear private constructor(
        public val colorStart: Color,
        public val colorEnd: Color,
    ) : GradientToken() {

        public companion object {
            /**
             * The colors are read once, when the companion initializes, and stored in each Linear.
             * Values that Color.Gardator returns later are not picked up.
             */
            public val tokens: Tokens = Tokens(
                transparent = Linear(Color.Transparent, Color.Transparent),
                semantic = Semantics(
                    premium = Linear(
                        colorStart = Color.Gardator.gold500Start,
                        colorEnd = Color.Gardator.gold500End
                    ),
                    premiumLight = Linear(
                        colorStart = Color.Gardator.gold100Start,
                        colorEnd = Color.Gardator.gold100End
                    ),
                ),
                semanticStates = SemanticStates(
                    premiumDisabled = Linear(
                        colorStart = Color.Gardator.gold300Start,
                        colorEnd = Color.Gardator.gold300End
                    ),
                    premiumHover = Linear(
                        colorStart = Color.Gardator.gold600Start,
                        colorEnd = Color.Gardator.gold600End
                    ),
                    premiumActive = Linear(
                        colorStart = Color.Gardator.gold700Start,
                        colorEnd = Color.Gardator.gold700End
                    )
                )
            )
        }

        /**
         * transparent is typed GradientToken rather than Linear, so callers need a type check
         * before reading its colors.
         */
        public data class Tokens(
            public val transparent: GradientToken,
            public val semantic: Semantics,
            public val semanticStates: SemanticStates,
        )

        /**
         * Resting premium gradients: premium uses the gold 500 pair and premiumLight uses the gold
         * 100 pair.
         */
        public data class Semantics(
            public val premium: Linear,
            public val premiumLight: Linear,
        )

        /**
         * Premium interaction states: disabled uses the gold 300 pair, hover 600 and active 700.
         * Because Linear is not a data class, equality of these records compares the Linear
         * instances by identity.
         */
        public data class SemanticStates(
            public val premiumDisabled: Linear,
            public val premiumHover: Linear,
            public val premiumActive: Linear,
        )
    }
}
