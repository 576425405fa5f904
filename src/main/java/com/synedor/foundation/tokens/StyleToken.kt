/*
 * Supplies one fixed set of three drop-shadow tokens, small, medium and large, whose elevations
 * rise from 6 to 11 to 14 dp. The constructor is private, so callers reach the set only through
 * default, which returns the same instance built once in the companion.
 */
package com.synedor.foundation.tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class StyleToken private constructor(val dropShadow: DropShadow) {

    data class DropShadow(
        val shadowS: ShadowToken,
        val shadowM: ShadowToken,
        val shadowL: ShadowToken
    )

    companion object {
        val default: StyleToken
            get() = defaultStyle

        private val defaultStyle: StyleToken = StyleToken(
            dropShadow = DropShadow(
                shadowS = ShadowToken(
                    elevation = 6.dp,
                    color = Color(0x330E2433)
                ),
                shadowM = ShadowToken(
                    elevation = 11.dp,
                    color = Color(0x990E2433)
                ),
                shadowL = ShadowToken(
                    elevation = 14.dp,
                    color = Color(0xDD0E2433)
                )
            )
        )
    }
}
