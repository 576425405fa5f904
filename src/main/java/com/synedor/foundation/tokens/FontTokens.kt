/*
 * Copies a token with a new letter spacing, keeping its family and size and leaving the receiver
 * unchanged.
 */
package com.synedor.foundation.tokens

public fun FontToken.withLetterSpacing(letterSpacing: Float): FontToken {
    return FontToken(family, size, letterSpacing)
}
