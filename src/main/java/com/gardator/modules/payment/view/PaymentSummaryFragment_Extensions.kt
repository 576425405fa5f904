/*
 * Maps an extra-item count to label text: null for 0, a singular string for 1, and otherwise a
 * string formatted with the count, negatives included.
 */
package com.gardator.modules.payment.view

import com.gardator.modules.payment.R
import com.synedor.utils.Context

fun Int.extraItems(): String? = when (this) {
    0 -> null
    1 -> Context.getString2(R.string.extra_item_single)
    else -> Context.getFormattedString(R.string.extra_items, this.toString())
}
