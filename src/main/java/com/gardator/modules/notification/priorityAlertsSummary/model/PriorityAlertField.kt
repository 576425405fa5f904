/*
 * Models each field of a priority alert summary as a sealed subtype holding an optional value, and
 * derives from the subtype its title, display text, whether it is filled, a fixed sort index and
 * its primary or secondary group. Every method is an exhaustive when over the seven subtypes, so a
 * new subtype must be added to each of them. Text comes from Context.getString2 with resource ids.
 */
package com.gardator.modules.notification.priorityAlertsSummary.model

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.notification.PriorityNotificationAlertType
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.tenant.TenantId
import com.gardator.common_utils.extension.anemone.toDisplayString
import com.gardator.common_utils.extension.foundation.formatTimeRange
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.modules.notification.R
import com.synedor.utils.Context

sealed class PriorityAlertField {
    data class Sport(val sportId: SportId? = null) : PriorityAlertField()
    data class Clubs(val ids: List<TenantId> = emptyList(), val names: List<String> = emptyList()) :
        PriorityAlertField()

    data class Name(val name: String? = null) : PriorityAlertField()

    data class AlertDuration(val duration: Duration? = null) : PriorityAlertField()
    data class TimeToPlay(val dateRanges: List<PriorityNotificationTimeFrame> = emptyList()) :
        PriorityAlertField()

    data class TypeOfAlert(val availabilityTypes: List<PriorityNotificationAlertType> = emptyList()) :
        PriorityAlertField()

    data class AdditionalFilters(val filters: List<String> = emptyList()) : PriorityAlertField()

    /**
     * Returns null for an unset Sport, AlertDuration or Name, and joins list-based fields with ",
     * ".
     */
    fun getDisplayValue(): String? = when (this) {
        is Sport -> sportId?.description?.lowercase()?.capitalized()
        is Clubs -> names.joinWithSeparator(", ")
        is AlertDuration -> duration?.toDisplayString
        is Name -> name
        is TypeOfAlert -> {
            // The when over the enum has no else branch, so every alert type constant needs its
            // own string.
            availabilityTypes.map { type ->
                when (type) {
                    PriorityNotificationAlertType.lastMinute -> Context.getString2(R.string.Z)
                    PriorityNotificationAlertType.lastSpot -> Context.getString2(R.string.b0)
                    PriorityNotificationAlertType.fewCourts -> Context.getString2(R.string.a0)
                }
            }.joinWithSeparator(", ")
        }

        is AdditionalFilters -> filters.joinWithSeparator(", ")
        is TimeToPlay -> {
            // First time range, followed by the distinct days ordered by calendar day
            val days = dateRanges.map { it.dayOfWeek }
                .toSet()
                .sortedBy { it.calendarDayOfWeek() }
                .map { it.formattedDay() }
            // toSet removes duplicates before sorting, so two ranges on the same weekday list that
            // day once.
            val dayString = days.joinWithSeparator(", ").capitalized()
            // Only the first range's time is shown, so differing times in later ranges are not
            // displayed.
            val timeString = dateRanges.map { it.timeRange.formatTimeRange(true) }
                .firstOrNull()
            // With no ranges or a blank time, only the day list is returned, with no leading
            // comma.
            if (timeString?.nullIfBlank() != null) "$timeString, $dayString" else dayString
        }

    }

    fun getTitle(): String = when (this) {
        is Sport -> R.string.u0
        is Clubs -> R.string.v0
        is AlertDuration -> R.string.o0
        is Name -> R.string.t0
        is TimeToPlay -> R.string.n0
        is TypeOfAlert -> R.string.m0
        is AdditionalFilters -> R.string.p0
    }.let { Context.getString2(it) }

    /**
     * Clubs checks ids, not names, so names without ids count as empty. Sport also needs a
     * non-blank id value.
     */
    fun hasValue(): Boolean = when (this) {
        is Sport -> sportId?.value?.nullIfBlank() != null
        is Clubs -> ids.isNotEmpty()
        is AlertDuration -> duration != null
        is Name -> name?.nullIfBlank() != null
        is TimeToPlay -> dateRanges.isNotEmpty()
        is TypeOfAlert -> availabilityTypes.isNotEmpty()
        is AdditionalFilters -> filters.isNotEmpty()
    }

    /**
     * This order differs from the declaration order. For example, Name is declared third but gets
     * index 6.
     */
    fun getTypeIndex(): Int = when (this) {
        is Sport -> 0
        is Clubs -> 1
        is TimeToPlay -> 2
        is TypeOfAlert -> 3
        is AlertDuration -> 4
        is AdditionalFilters -> 5
        is Name -> 6
    }

    /**
     * Only Sport, Clubs and TimeToPlay are primary. isSecondaryField is just the negation, so each
     * field falls in exactly one group.
     */
    fun isPrimaryField(): Boolean = when (this) {
        is Sport,
        is Clubs,
        is TimeToPlay -> true

        else -> false
    }

    fun isSecondaryField(): Boolean = isPrimaryField().not()
}
