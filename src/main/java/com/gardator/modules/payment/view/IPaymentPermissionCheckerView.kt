/*
 * Declares a view that renders a payment permission state in one call.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentPermissionCheckerView : IView {
    fun renderPermission(state: PaymentPermissionState)
}
