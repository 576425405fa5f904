/*
 * Holds one course read from a JSON object: identity, sport, tenant, dates, visibility, pricing
 * and restriction settings, enrolments and drop-ins. The JSON constructor maps each key to a
 * field. It reads core fields with get calls, but the list fields are read inside try blocks so
 * that a missing or malformed list does not reject the whole course. Companion helpers turn single
 * array elements into typed objects, and most of them swallow per-element exceptions so that bad
 * entries are skipped. equals, hashCode and toString cover all nineteen fields.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassTenant
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import java.util.Date

class Course(
  val id: Id,
  val sportId: SportId,
  val tenant: AcademyClassTenant,
  val name: String,
  val description: String?,
  val startDate: Date,
  val endDate: Date,
  val visibility: ActivityVisibility,
  val waiver: String?,
  val availablePlacesSummary: List<AvailablePlacesByDates?>?,
  val paymentConfiguration: CoursePaymentConfiguration,
  val customPriceConfigurations: List<CourseCustomPriceConfiguration>?,
  val restrictionsConfiguration: CourseRestrictionsConfiguration,
  val registrations: List<CourseRegistration?>,
  val dropIns: List<CourseDropIn?>,
  val academyClassesSummary: AcademyClassesSummary?,
  val status: CourseStatus,
  val canEnrollmentBeCancelled: Boolean?,
  val cancellationEnrollmentDueDate: Date?
) : JSONMappable() {
  /**
   * Required keys are read with get calls, and an unrecognized visibility string throws
   * AnemoneException.notMappable, so a course missing core data fails as a whole. Optional keys
   * use opt calls and leave their field null when absent.
   */
  constructor(json: JSONObject) : this(
    id = Id(json.getAny("course_id")),
    sportId = SportId(json.getAny("sport_id")),
    tenant = AcademyClassTenant(json.getJSONObject("tenant")),
    name = json.getString("name"),
    description = json.optString("description"),
    startDate = json.getDate("start_date"),
    endDate = json.getDate("end_date"),
    visibility = ActivityVisibility.fromRawValue(json.getString("visibility")) ?: throw AnemoneException.notMappable,
    waiver = json.optString("waiver"),
    availablePlacesSummary = try {
      // If the array is missing or reading it throws, this field becomes null rather than empty,
      // unlike the other list fields, so callers must treat null and empty separately here.
      // Elements that fail to parse are dropped by mapNotNull.
      json.getJSONArray("available_places_summary").mapNotNull { parseAvailablePlacesByDates(it) }
    } catch (error: Exception) {
      null
    },
    paymentConfiguration = CoursePaymentConfiguration(json.getJSONObject("payment_configuration")),
    customPriceConfigurations = try {
      // parseCustomPriceConfiguration does not catch, so one bad element throws out of mapNotNull
      // and the catch below replaces the whole list. For example, three entries with the second
      // malformed yield an empty list, not two entries.
      json.getJSONArray("custom_price_configurations").mapNotNull { parseCustomPriceConfiguration(it) }
    } catch (error: Exception) {
      emptyList()
    },
    restrictionsConfiguration = CourseRestrictionsConfiguration(json.getJSONObject("restrictions_configuration")),
    registrations = try {
      // Each registration is parsed on its own: a failing element becomes null and is dropped,
      // while a missing array gives an empty list.
      json.getJSONArray("registrations").mapNotNull { parseCourseRegistration(it) }
    } catch (error: Exception) {
      emptyList()
    },
    dropIns = try {
      // Drop-ins follow the same scheme as registrations: malformed entries are skipped and a
      // missing array yields an empty list.
      json.getJSONArray("drop_ins").mapNotNull { parseCourseDropIn(it) }
    } catch (error: Exception) {
      emptyList()
    },
    academyClassesSummary = json.optJSONObject("academy_classes_summary")?.let { AcademyClassesSummary(it) },
    status = CourseStatus.fromRawValue(json.getString("status")),
    canEnrollmentBeCancelled = json.optBoolean("can_enrollment_be_cancelled"),
    cancellationEnrollmentDueDate = json.optDate("cancellation_enrollment_due_date")
  )

  companion object {
    // Returns null instead of throwing, so the caller's mapNotNull can skip the element.
    private fun parseAvailablePlacesByDates(json: JSONObject): AvailablePlacesByDates? {
      return try {
        AvailablePlacesByDates(json)
      } catch (e: Exception) {
        null
      }
    }

    // Lets constructor exceptions propagate, so the failure is handled by the try around the whole
    // custom_price_configurations array.
    private fun parseCustomPriceConfiguration(json: JSONObject): CourseCustomPriceConfiguration {
      return CourseCustomPriceConfiguration(json)
    }

    private fun parseCourseRegistration(json: JSONObject): CourseRegistration? {
      return try {
        CourseRegistration(json)
      } catch (e: Exception) {
        null
      }
    }

    private fun parseCourseDropIn(json: JSONObject): CourseDropIn? {
      return try {
        CourseDropIn(json)
      } catch (e: Exception) {
        null
      }
    }
  }

  /**
   * Compares every field by value. List fields compare element by element in order, so the same
   * registrations in a different order make two courses unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Course) return false

    return this.id == other.id &&
        this.sportId == other.sportId &&
        this.tenant == other.tenant &&
        this.name == other.name &&
        this.description == other.description &&
        this.startDate == other.startDate &&
        this.endDate == other.endDate &&
        this.visibility == other.visibility &&
        this.waiver == other.waiver &&
        this.availablePlacesSummary == other.availablePlacesSummary &&
        this.paymentConfiguration == other.paymentConfiguration &&
        this.customPriceConfigurations == other.customPriceConfigurations &&
        this.restrictionsConfiguration == other.restrictionsConfiguration &&
        this.registrations == other.registrations &&
        this.dropIns == other.dropIns &&
        this.academyClassesSummary == other.academyClassesSummary &&
        this.status == other.status &&
        this.canEnrollmentBeCancelled == other.canEnrollmentBeCancelled &&
        this.cancellationEnrollmentDueDate == other.cancellationEnrollmentDueDate
  }

  /**
   * Combines every field used in equals with the multiply-by-31 scheme and maps null fields to 0,
   * so equal courses hash equally.
   */
  override fun hashCode(): Int {
    var result: Int = id.hashCode()
    result = 31 * result + sportId.hashCode()
    result = 31 * result + tenant.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + startDate.hashCode()
    result = 31 * result + endDate.hashCode()
    result = 31 * result + visibility.hashCode()
    result = 31 * result + (waiver?.hashCode() ?: 0)
    result = 31 * result + (availablePlacesSummary?.hashCode() ?: 0)
    result = 31 * result + paymentConfiguration.hashCode()
    result = 31 * result + (customPriceConfigurations?.hashCode() ?: 0)
    result = 31 * result + restrictionsConfiguration.hashCode()
    result = 31 * result + registrations.hashCode()
    result = 31 * result + dropIns.hashCode()
    result = 31 * result + (academyClassesSummary?.hashCode() ?: 0)
    result = 31 * result + status.hashCode()
    result = 31 * result + (canEnrollmentBeCancelled?.hashCode() ?: 0)
    result = 31 * result + (cancellationEnrollmentDueDate?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Course(id=$id, sportId=$sportId, tenant=$tenant, name=$name, description=$description, " +
        "startDate=$startDate, endDate=$endDate, visibility=$visibility, waiver=$waiver, " +
        "availablePlacesSummary=$availablePlacesSummary, paymentConfiguration=$paymentConfiguration, " +
        "customPriceConfigurations=$customPriceConfigurations, " +
        "restrictionsConfiguration=$restrictionsConfiguration, registrations=$registrations, " +
        "dropIns=$dropIns, academyClassesSummary=$academyClassesSummary, status=$status, " +
        "canEnrollmentBeCancelled=$canEnrollmentBeCancelled, " +
        "cancellationEnrollmentDueDate=$cancellationEnrollmentDueDate)"
  }
}
