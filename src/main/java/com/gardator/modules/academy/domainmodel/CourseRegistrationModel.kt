/*
 * Holds one player's registration in a course as an immutable value: the player, price, dates, and
 * optional recurrent payment info and cancellation policy.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.academy.course.RecurrentPaymentInfo
import com.dalsatia.model.generic.Price
import java.util.Date

data class CourseRegistrationModel(
    val registrationId: String?,
    val player: AcademyRegisteredPlayerModel,
    val registrationDate: Date,
    val price: Price,
    val startDate: Date,
    val endDate: Date,
    val recurrentPaymentInfo: RecurrentPaymentInfo?,
    val userCancellationPolicy: CancellationPolicy?,
)
