/*
 * Sealed error type whose only case signals a disabled feature flag.
 */
package com.gardator.foundation.model

sealed class GardatorError : Exception() {
    object featureFlagDisabled : GardatorError()
}
