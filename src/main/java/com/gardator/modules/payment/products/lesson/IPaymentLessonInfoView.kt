/*
 * View contract the lesson info presenter drives by pushing states through showState.
 */
package com.gardator.modules.payment.products.lesson

import com.synedor.core.IView

internal interface IPaymentLessonInfoView : IView {
    fun showState(state: PaymentLessonInfoState)
}
