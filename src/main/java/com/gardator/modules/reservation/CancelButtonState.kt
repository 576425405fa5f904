/*
 * Carries the visibility, enabled and loading flags and an optional label for a cancel button.
 */
package com.gardator.modules.reservation

data class CancelButtonState(
    val visible: Boolean,
    val enabled: Boolean,
    val loading: Boolean,
    val label: String?
)
