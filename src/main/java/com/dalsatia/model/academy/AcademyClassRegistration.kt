/*
 * Parses one class registration from JSON, combining a nested registered player, a price, a
 * registration date, an optional payment and a course-registration flag.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

class AcademyClassRegistration(val player: AcademyClassRegisteredPlayer,
                               private val price: Price,
                               private val registrationDate: Date?,
                               val payment: AcademyClassPayment?,
                               val isCourseRegistration: Boolean?): JSONMappable() {
    /**
     * The raw price value from getAny is converted by fromAny, and errors from the player, price
     * or date propagate to the caller.
     */
    constructor(json: JSONObject): this(
         player = AcademyClassRegisteredPlayer(json.getJSONObject("player")),
         price = fromAny(json.getAny("price")),
         registrationDate = json.getDate("registration_date"),
         payment = try {
             // Any exception while reading or parsing the payment is caught and leaves payment
             // null, so the rest of the registration still loads.
             AcademyClassPayment(json.getJSONObject("payment"))
         } catch (e: Exception) { null },
         isCourseRegistration = json.optBoolean("is_course_registration")
    )
}
