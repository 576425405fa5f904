/*
 * Holds the ready-formatted course texts that the view shows.
 */
package com.gardator.modules.payment.products.course

import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.utils.Context

internal data class RecurringCoursePaymentInfoState(
    val courseName: String,
    val courseDate: String,
    val courseDuration: String,
    private val monthToPay: String,
    val monthPrice: String,
) : ViewState {

    /**
     * Set once per instance from the string resource. Because it is declared outside the
     * constructor, equals and hashCode ignore it.
     */
    val monthToPayText = String.format(Context.getString2(R.string.a2), monthToPay)

    companion object
}
