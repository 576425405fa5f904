/*
 * Builds the tenant detail screen models: the filter bar (sports, days, time slots), the info
 * panel (sports, facilities, contact, map position, opening hours) and offers. Most builders read
 * live interactor state, such as tenant.value, dateRange.value, selectedDateRange.value and
 * selectedSportId, so a result reflects the interactor at the moment of the call. Time and date
 * texts use the tenant address time zone when one is present. Time slot visibility uses
 * isRangeOpen to check a slot against the tenant's schedule.
 */
package com.gardator.modules.tenant.mapper

import com.dalsatia.model.config.Sport
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.tenant.extension.displayName
import com.gardator.modules.tenant.extension.icon
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.DayOfWeek
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailDayItem
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterSport
import com.gardator.modules.tenant.model.TenantDetailFilterTimePlayer
import com.gardator.modules.tenant.model.TenantDetailFilterTimeSlot
import com.gardator.modules.tenant.model.TenantDetailInfo
import com.gardator.modules.tenant.model.TenantDetailInfoAttribute
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailOpeningHour
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatTime
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.Date
import java.util.TimeZone

class TenantDetailMapper {

    companion object {

        /**
         * Keeps a property only when its boolean value is exactly true, so null and false both
         * drop it. It then maps each kept property to an attribute, and toInfoAttribute yields
         * null for any property without a displayName.
         */
        private fun mapEnabledAttributes(
            tenant: Tenant,
            properties: List<Tenant.Properties>,
        ): List<TenantDetailInfoAttribute> {
            return properties.filter {
                tenant.booleanProperty(it) == true
            }.mapNotNullCatching { property ->
                property.toInfoAttribute()
            }
        }

        /**
         * Null displayName means null, so the property is skipped. Otherwise the resource id is
         * resolved to text.
         */
        private fun Tenant.Properties.toInfoAttribute(): TenantDetailInfoAttribute? {
            return displayName?.let { resId ->
                TenantDetailInfoAttribute(
                    name = getString(resId),
                    icon = this.icon,
                )
            }
        }

        /**
         * Each day is flagged selected when it falls on the same calendar day as selectedDay in
         * the given time zone.
         */
        private fun List<Date>.toDayItems(
            selectedDay: Date,
            timeZone: TimeZone?
        ): List<TenantDetailDayItem> = map { date ->
            TenantDetailDayItem(date, timeZone, date.isSameDay(selectedDay, timeZone))
        }

        /**
         * Selected when this sport's id equals interactor.selectedSportId.
         */
        private fun Sport.toSportFilter(interactor: TenantDetailInteractor): TenantDetailFilterSport =
            TenantDetailFilterSport(
                sport = this,
                name = name,
                selected = id == interactor.selectedSportId,
                icon = iconResource,
            )

        /**
         * The title is the slot's start time in the tenant time zone. Enabled only if at least one
         * validTimes entry lies inside this range. A null players list becomes empty.
         */
        private fun DateRange.toTimeSlotFilter(
            interactor: TenantDetailInteractor,
            validTimes: List<Date>,
            players: List<TenantDetailFilterTimePlayer>?
        ): TenantDetailFilterTimeSlot {
            val from = from
            val tenant = interactor.tenant.value
            return TenantDetailFilterTimeSlot(
                dateRange = this,
                title = from.formatTimeOfDay(tenant?.address?.timeZone),
                selected = this == interactor.selectedDateRange.value,
                enabled = validTimes.any { time -> this.contains(time) },
                players = players ?: emptyList(),
            )
        }

        /**
         * The order of this list sets the order in which enabled facilities are shown.
         */
        private fun enabledFacilities(tenant: Tenant): List<TenantDetailInfoAttribute> {
            val properties = listOf(
                Tenant.Properties.facilityDisabledAccess,
                Tenant.Properties.facilityMaterialRenting,
                Tenant.Properties.facilityFreeParking,
                Tenant.Properties.facilityPrivateParking,
                Tenant.Properties.facilityStore,
                Tenant.Properties.facilityRestaurant,
                Tenant.Properties.facilityCafeteria,
                Tenant.Properties.facilitySnackBar,
                Tenant.Properties.facilityVendingMachine,
                Tenant.Properties.facilityChangeRoom,
                Tenant.Properties.facilityLockers,
                Tenant.Properties.facilityWifi,
                Tenant.Properties.facilityPlaypark,
            )

            return mapEnabledAttributes(tenant, properties)
        }

        /**
         * Returns an empty list when the tenant has no schedule. Otherwise it makes one entry per
         * DayOfWeek.all, using "-" for days without hours. It groups the entries by hours text and
         * collapses each group into a single row, then appends a holiday row last if the schedule
         * has a "HOLIDAYS" entry. Example: Monday to Friday all "09:00 - 18:00" become one row
         * labelled "Monday - Friday".
         */
        private fun openingHours(tenant: Tenant): List<TenantDetailOpeningHour> {
            val hours = tenant.schedule ?: return listOf()
            return buildList {
                DayOfWeek.all.forEach { day ->
                    val time =
                        hours[day.description]?.let { "${it.from.formatTime()} - ${it.to.formatTime()}" }
                            ?: "-"
                    add(time.toOpeningHour(day.formattedDay().capitalized()))
                }
            }.groupByTitle(titleMapper = ::getDaysKey).mapNotNullCatching { days ->
                (days as ItemGroup<TenantDetailOpeningHour>).mergeOpeningHours()
            }.toMutableList().let { times ->
                hours["HOLIDAYS"]?.let { it ->
                    val time = "${it.from.formatTime()} - ${it.to.formatTime()}"
                    // The holiday label is marked with a leading "* ".
                    val holidays =
                        "* ${Context.getString2(R.string.q0).capitalized()}"
                    val holidaysOpeningHour = time.toOpeningHour(holidays)
                    times.add(holidaysOpeningHour)
                }
                times
            }
        }

        private fun String.toOpeningHour(day: String): TenantDetailOpeningHour =
            TenantDetailOpeningHour(day, this)

        /**
         * The grouping key is the hours text alone, so closed days ("-") also group together.
         */
        private val TenantDetailOpeningHour.key: String
            get() = time

        private fun getDaysKey(it: TenantDetailOpeningHour): String {
            return it.key
        }

        /**
         * A group of several items gives a "first - last" day label with the first item's time;
         * only the first and last items name the label. A single item is returned as is. An empty
         * group gives null.
         */
        private fun ItemGroup<TenantDetailOpeningHour>.mergeOpeningHours() =
            if (items.size > 1) {
                TenantDetailOpeningHour("${items[0].day} - ${items[items.size - 1].day}",
                    items[0].time)
            } else {
                items.firstOrNull()
            }

        /**
         * Each sport becomes a name and icon attribute for the info panel.
         */
        private fun sportAttributes(sports: List<Sport>): List<TenantDetailInfoAttribute> =
            sports.mapNotNullCatching { it.toSportAttribute() }

        private fun Sport.toSportAttribute() =
            TenantDetailInfoAttribute(
                name = name,
                icon = iconResource,
            )

        private fun buildTimeSlots(
            interactor: TenantDetailInteractor,
            onlyAvailable: Boolean,
            availableTimes: List<Date>,
            players: Map<Date, List<User>>?,
        ): List<TenantDetailFilterTimeSlot> {
            // Keeps slots with an available time or on the selected day; otherwise, unless only
            // available slots are wanted, those within the tenant's opening hours.
            return interactor.dateRanges.filter { range ->
                availableTimes.any { date -> range.contains(date) } ||
                    range.from == interactor.selectedDay ||
                    !onlyAvailable && interactor.tenant.value?.let { tenant ->
                        val timeZone = tenant.address.timeZone
                        // The slot is kept when the time zone or the schedule is missing, since
                        // nothing can then be checked.
                        val schedule = tenant.schedule
                        if (timeZone != null && schedule != null) {
                            // Decides by the range's start day's hours or the previous day's
                            // hours; see isRangeOpen.
                            range.isRangeOpen(schedule, timeZone)
                        } else {
                            true
                        }
                    } ?: true
            }.map { range ->
                range.toTimeSlotFilter(interactor,
                    availableTimes,
                    players?.get(range.from)?.map { TenantDetailFilterTimePlayer(it.fullName,
                        it.picture) })
            }
        }

        /**
         * The header texts come from interactor.dateRange. When it is null, start, end and day are
         * empty, so timeRange is " - ". Back navigation is blocked only when the range starts
         * today (previous day) or in the past (previous time); a null range allows both.
         */
        fun buildFilter(
            interactor: TenantDetailInteractor,
            availableTimes: List<Date>,
            selectedDay: Date,
            isLoading: Boolean,
            players: Map<Date, List<User>>?,
            showOnlyAvailableTimeSlots: Boolean,
            showOnlyAvailableCourts: Boolean,
        ): TenantDetailFilter {
            val tenant = interactor.tenant.value
            val range = interactor.dateRange.value
            val timeZone = tenant?.address?.timeZone
            val start = range?.from?.formatTimeOfDay(timeZone).orEmpty()
            val end = range?.to?.formatTimeOfDay(timeZone).orEmpty()

            return TenantDetailFilter(sports = interactor.getSportsForTenant().map { it.toSportFilter(interactor) },
                day = range?.from?.formatDateOrRelativeDay("dd MMM", timeZone).orEmpty(),
                timeRange = "$start - $end",
                timeSlots = buildTimeSlots(interactor, showOnlyAvailableTimeSlots, availableTimes, players),
                days = interactor.getAvailabilities().toDayItems(selectedDay, timeZone),
                allowsPreviousDay = range?.from?.isToday(timeZone) != true,
                allowsPreviousTime = range?.from?.isInPast() != true,
                showOnlyAvailableTimeSlots = showOnlyAvailableTimeSlots,
                showOnlyAvailableCourts = showOnlyAvailableCourts,
                isLoading = isLoading)

        }

        /**
         * Wraps an offer for display, with its price turned into a currency string.
         */
        fun toOffer(offer: Offer): TenantDetailOffer = TenantDetailOffer(
            data = offer,
            name = offer.name,
            description = offer.description,
            price = offer.price.formatCurrency(),
        )


        /**
         * resources is the count of the tenant's resources. Latitude and longitude are null when
         * the address has no coordinate.
         */
        fun buildInfo(
            tenant: Tenant,
            showPhone: Boolean,
            interactor: TenantDetailInteractor,
        ): TenantDetailInfo =

            TenantDetailInfo(
                sports = sportAttributes(interactor.getSportsForTenant()),
                facilities = enabledFacilities(tenant),
                resources = tenant.resources.size,
                phone = tenant.stringProperty(Tenant.Properties.contactPhone).takeIf {
                    // The phone is dropped to null unless showPhone is true.
                    showPhone
                },
                website = tenant.stringProperty(Tenant.Properties.websiteUrl),
                latitude = tenant.address.coordinate?.lat,
                longitude = tenant.address.coordinate?.lon,
                isPrivate = tenant.bookingType == BookingType.PRIVATE,
                isLinked = interactor.isTenantMember(),
                openingHours = openingHours(tenant),
            )

    }
}
