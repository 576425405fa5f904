/*
 * Wraps the sources whose payment contact info may be used, one sealed subclass per domain object,
 * so callers can branch on the source with an exhaustive `when`.
 */
package com.gardator.modules.payment.deprecated.general.model

import com.dalsatia.model.Cart
import com.dalsatia.model.League
import com.dalsatia.model.Lesson
import com.dalsatia.model.Match
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Reservation
import com.dalsatia.model.Tournament

sealed class PaymentContactInfoType {
    /**
     * Every case is a data class, so two wrappers around equal objects compare equal and share a
     * hash code.
     */
    data class cart(val cart: Cart) : PaymentContactInfoType()
    data class reservation(val reservation: Reservation) : PaymentContactInfoType()
    data class lesson(val lesson: Lesson) : PaymentContactInfoType()
    data class tournament(val tournament: Tournament) : PaymentContactInfoType()
    data class league(val league: League) : PaymentContactInfoType()
    data class match(val match: Match) : PaymentContactInfoType()
    data class paymentIntent(val paymentIntent: PaymentIntent) : PaymentContactInfoType()
}
