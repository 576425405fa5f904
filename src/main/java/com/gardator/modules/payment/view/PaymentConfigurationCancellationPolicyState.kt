/*
 * Models whether the payment configuration shows a cancellation policy card, carrying the policy
 * item only when shown.
 */
package com.gardator.modules.payment.view

import com.gardator.common_utils.model.CancellationPolicyItem

sealed class PaymentConfigurationCancellationPolicyState {
    data class show(val item: CancellationPolicyItem) : PaymentConfigurationCancellationPolicyState()
    data object hidden : PaymentConfigurationCancellationPolicyState()
}
