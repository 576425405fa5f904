/*
 * Payment status with three cases, None, Pending and Paid, each a singleton with no data.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

sealed class ModelPaymentStatus : Figma.Player.Model.PaymentStatus() {
    data object None : ModelPaymentStatus()

    data object Pending : ModelPaymentStatus()

    data object Paid : ModelPaymentStatus()
}
