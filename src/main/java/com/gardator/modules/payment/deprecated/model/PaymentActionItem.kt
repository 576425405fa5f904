/*
 * Holds one payment action as a selectable option: an opaque payload, a type, a name and an
 * optional description.
 */
package com.gardator.modules.payment.deprecated.model

import com.gardator.modules.payment.deprecated.general.model.PaymentOptionItem

data class PaymentActionItem(
        val data: Any,
        val type: String,
        val name: String,
        val description: String?) : PaymentOptionItem
