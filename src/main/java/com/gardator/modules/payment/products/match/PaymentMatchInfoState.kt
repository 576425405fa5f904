/*
 * Two states, loading and loaded, each carrying match info plus optional split info for a payment
 * match.
 */
package com.gardator.modules.payment.products.match

internal sealed class PaymentMatchInfoState {
    data class loading(val info: PaymentMatchInfo, val split: PaymentMatchSplitInfo?) : PaymentMatchInfoState()
    data class loaded(val info: PaymentMatchInfo, val split: PaymentMatchSplitInfo?) : PaymentMatchInfoState()
}
