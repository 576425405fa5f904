/*
 * Models one academy class and builds it from a JSON object, mapping nested objects to their own
 * model types. Identity rests on the id alone, so two instances with the same id count as equal
 * whatever their other fields hold.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import java.util.Date

data class AcademyClass(
    internal val id: Id,
    internal val type: AcademyClassType,
    internal val sportId: SportId,
    internal val tenant: AcademyClassTenant,
    internal val resource: AcademyClassResource,
    internal val startDate: Date,
    internal val endDate: Date,
    internal val coaches: List<Coach>,
    internal val registrationInfo: AcademyClassRegistrationInfo,
    private val privateNotes: String?,
    internal val publicNotes: String?,
    internal val accessCode: String?,
    private val origin: AcademyClassOrigin,
    internal val isCanceled: Boolean,
    internal val courseSummary: AcademyClassCourseSummary?,
    internal val status: AcademyClassStatus,
    internal val availablePlaces: Int?
) : JSONMappable() {
    /**
     * Secondary constructor that reads the server field names; tenant, resource, coaches and
     * registration info are mapped by their own constructors.
     */
    constructor(json: JSONObject) : this(
        id = Id(json.getIdString("academy_class_id")),
        type = AcademyClassType.fromRawValue(
            json.optString("type") ?: ""
        ) ?: AcademyClassType.private_,
        sportId = SportId(json.getIdString("sport_id")),
        tenant = AcademyClassTenant(json.getJSONObject("tenant")),
        resource = AcademyClassResource(json.getJSONObject("resource")),
        startDate = json.getDate("start_date"),
        endDate = json.getDate("end_date"),
        coaches = json.getJSONArray("coaches").mapNotNull { Coach(it) },
        registrationInfo = AcademyClassRegistrationInfo(json.getJSONObject("registration_info")),
        privateNotes = json.optString("private_notes"),
        publicNotes = json.optString("public_notes"),
        accessCode = json.optString("access_code"),
        origin = AcademyClassOrigin.fromValue(json.getString("origin")),
        isCanceled = json.getBoolean("is_canceled"),
        courseSummary = json.optJSONObject("course_summary")?.let { AcademyClassCourseSummary(it) },
        status = AcademyClassStatus.findByRawValue(json.getString("status")),
        availablePlaces = json.optInt("available_places")
    )

    /**
     * Replaces the data-class equality that compares every field; only id counts, and hashCode
     * below matches, so sets and maps dedupe classes by id.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AcademyClass) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
