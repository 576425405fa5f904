/*
 * Records a player's drop-in booking of one academy class; payment is null when none is recorded.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Price

import java.util.Date

data class CourseDropInModel(
    val player: AcademyRegisteredPlayerModel,
    val registrationDate: Date,
    val price: Price,
    val academyClassId: String,
    val payment: CoursePaymentModel?
)
