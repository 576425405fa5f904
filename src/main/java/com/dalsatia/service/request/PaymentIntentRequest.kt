package com.dalsatia.service.request

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.config.SportId
import com.dalsatia.model.payment.PaymentIntentCartItemType

internal fun AcademyClass.cartItemType(): PaymentIntentCartItemType = mapCartItemType()

/**
 * The when has no else, so a new AcademyClassType fails to compile until it is mapped here. Public
 * classes become tournament cart items.
 */
private fun AcademyClass.mapCartItemType(): PaymentIntentCartItemType = when (type) {
    AcademyClassType.public_ -> PaymentIntentCartItemType.tournament
    AcademyClassType.private_ -> PaymentIntentCartItemType.privateClassRegistration
    AcademyClassType.course -> PaymentIntentCartItemType.courseClass
}

/**
 * There is no else branch, so a new request subtype must be added here. Offer, debt and wallet
 * requests carry no sport and give null. Reservations take the sport from the booked court.
 */
internal fun PaymentIntentRequest.resolveSportId(): SportId? {
    return when (this) {
        is PaymentIntentRequest.reservation -> booking.court.sportId
        is PaymentIntentRequest.match -> proposal.sportId
        is PaymentIntentRequest.tournament -> entry.sportId
        is PaymentIntentRequest.league -> entry.sportId
        is PaymentIntentRequest.lesson -> entry.sportId
        is PaymentIntentRequest.privateClass -> entry.sportId
        is PaymentIntentRequest.academyClass -> entry.sportId
        is PaymentIntentRequest.courseRegistration -> entry.sportId
        is PaymentIntentRequest.coursePayment -> entry.sportId
        is PaymentIntentRequest.recurringCourse -> entry.sportId
        is PaymentIntentRequest.offer,
        is PaymentIntentRequest.debt,
        is PaymentIntentRequest.wallet,
        -> null
    }
}
