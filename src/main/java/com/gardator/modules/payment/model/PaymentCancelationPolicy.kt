/*
 * Wraps a cancellation policy item with an optional link, null by default.
 */
package com.gardator.modules.payment.model

import com.gardator.common_utils.model.CancellationPolicyItem

data class PaymentCancelationPolicy (val item: CancellationPolicyItem, val url: String? = null)
