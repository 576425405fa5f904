/*
 * Carries a cancellation policy message and whether a cancel button is shown.
 */
package com.gardator.modules.academy.model.coursedetail

data class CancellationPolicyItem(
    val message: String,
    val showCancelButton: Boolean
)
