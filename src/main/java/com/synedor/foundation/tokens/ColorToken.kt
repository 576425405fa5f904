/*
 * Sealed marker for color tokens; GradientToken implements it, so implementations must stay in
 * this module.
 */
package com.synedor.foundation.tokens

public sealed interface ColorToken
