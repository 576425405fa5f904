/*
 * Receives the formatted lesson summary built by the payment selector presenter.
 */
package com.gardator.modules.payment.deprecated.lesson.view

import com.synedor.core.IView

internal interface IPaymentSelectorLessonInfoView: IView {

    fun setInfo(item: PaymentLessonInfoItem)

}
