/*
 * Models one player's enrollment in a course as an immutable data class, with a secondary
 * constructor that fills every field from JSON. The player, price and optional recurrent payment
 * info are handed to their own JSON constructors, so their parsing rules apply here too. The bill
 * list is private and has no accessor in this class.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassRegisteredPlayer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

/**
 * Because this is a data class, equality, hashCode and copy cover all ten constructor properties,
 * including the private bills list.
 */
data class CourseRegistration(

    val registrationId: Id?,

    val player: AcademyClassRegisteredPlayer,

    val registrationDate: Date,

    val price: Price,

    val recurrentPaymentInfo: RecurrentPaymentInfo?,

    val startDate: Date?,

    val endDate: Date?,

    private val bills: List<CourseBill>,

    val canEnrollmentBeCancelled: Boolean?,

    val cancellationEnrollmentDueDate: Date?

) : JSONMappable() {

    /**
     * Named arguments let the JSON keys be read in a different order from the declaration, and
     * registration_id is wrapped in an Id only when optString returns a value.
     */
    constructor(json: JSONObject) : this(
        registrationId = json.optString("registration_id")?.let(::Id),
        player = json.getJSONObject("player").let(::AcademyClassRegisteredPlayer),
        price = json.getAny("price").let(::fromAny),
        recurrentPaymentInfo = json.optJSONObject("recurrent_payment_info")?.let(::RecurrentPaymentInfo),
        registrationDate = json.getDate("registration_date"),
        startDate = json.optDate("start_date"),
        endDate = json.optDate("end_date"),
        // Bills that fail to parse are skipped; a failing list yields no bills
        bills = try {
            // Each bill is parsed separately, so one bad entry does not discard the rest. For
            // example, three entries with one malformed produce two bills, because mapNotNull
            // drops the null.
            json.getJSONArray("bills").mapNotNull { try { CourseBill(it) } catch (e: Exception) { null } }
        } catch (e: Exception) {
            emptyList()
        },
        canEnrollmentBeCancelled = json.optBoolean("can_enrollment_be_cancelled"),
        cancellationEnrollmentDueDate = json.optDate("cancellation_enrollment_due_date")
    )
}
