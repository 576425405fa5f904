/*
 * Fills the lesson confirmation screen shown after payment. Once the view is presented, it formats
 * the lesson's sport, date, time, venue, duration, level, gender and price into one info item and
 * hands it to the view.
 */
package com.gardator.modules.payment.deprecated.lesson.presenter

import com.dalsatia.model.Lesson
import com.dalsatia.service.IConfigurationService
import com.gardator.R
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.foundation.extension.minutesUntil
import com.gardator.modules.payment.deprecated.lesson.view.IPaymentLessonConfirmationView
import com.gardator.modules.payment.deprecated.lesson.view.PaymentLessonInfoItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

class PaymentLessonConfirmationPresenter(private val lesson: Lesson,
                                         private val configurationService: IConfigurationService) :
        Presenter<IPaymentLessonConfirmationView>() {

    override fun viewPresented() {
        super.viewPresented()

        updateInfoView()
    }

    private fun updateInfoView() {
        // Falls back to the raw sport id value when there is no configuration or no entry for this
        // sport.
        val sportName = this.configurationService.configuration?.configurationForSport(this.lesson.sportId)?.name ?: this.lesson.sportId.value

        // Date and time are both formatted in the tenant address time zone, so they read in the
        // venue's zone.
        val formattedDate = lesson.startDate
                .formattedLongDate(lesson.tenant.address.timeZone)

        val startTime = lesson.startDate
                .formattedTime(lesson.tenant.address.timeZone)

        // Nothing is shown if no view is attached. Duration is the minutes from start to end, so
        // 18:00 to 19:30 gives 90 plus the minute suffix. Discount is always null.
        view?.setInfo(PaymentLessonInfoItem(
                title = this.lesson.name,
                type = Context.getString2(R.string.activity_type_class_description, sportName),
                dateTime = "$formattedDate - $startTime",
                tenant = "${this.lesson.tenant.name} - ${this.lesson.tenant.address.formattedDistrict()}",
                duration = "${this.lesson.startDate.minutesUntil(this.lesson.endDate)} ${Context.getString2(R.string.general_time_minute_suffix)}",
                level = this.lesson.level,
                gender = this.lesson.gender.formattedDescription(),
                price = this.lesson.price.formattedDescription(),
                discount = null
        ))
    }
}
