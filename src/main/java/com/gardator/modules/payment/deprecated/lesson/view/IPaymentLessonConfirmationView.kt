package com.gardator.modules.payment.deprecated.lesson.view

import com.synedor.core.IView

/**
 * Interface for the view that shows the lesson confirmation information.
 */
internal interface IPaymentLessonConfirmationView: IView {

    /**
     * Receives lesson data already formatted as display text.
     */
    fun setInfo(item: PaymentLessonInfoItem)

}
