/*
 * Works out which of the requested time frames a coach can teach, on which court and at what
 * price. `execute` chains the steps in order. First it takes the courts from the coach's pricing
 * rules for the sport. Then, for each date, it keeps the courts that have 60-minute slots and
 * picks the first of them where the coach's status is available. The picked frames are priced in
 * one batch and merged with the remaining requested frames, which are marked unavailable and
 * sorted by start. Each service call has a fallback of an empty list or a null court.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.availability.CoachAvailabilityStatus
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.ResourceAvailabilityCoach
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.IPricesService
import com.dalsatia.service.request.CoachPriceItem
import com.dalsatia.service.request.ProductPricesFetchOptions
import com.gardator.foundation.extension.toPromise
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityResult.AvailabilityResulTimeframe
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityResult.AvailabilityResulTimeframe.available
import com.gardator.modules.academy.presenter.bookPrivateClass.CoachAvailabilityResult.AvailabilityResulTimeframe.unavailable

import java.util.TimeZone

/**
 * Holds only the two injected services and no mutable state, so each call to `execute` works only
 * on its own parameters.
 */
class GetCoachAvailabilityUseCase(
    private val pricesService: IPricesService,
    private val availabilityService: IAvailabilityService
) : IGetCoachAvailabilityUseCase {

    //<editor-fold desc="private fun getCoachAvailabilityForCourts">
    private fun getCoachAvailabilityForCourts(
        coachId: Id,
        courtIds: List<Id>,
        tenantId: TenantId,
        sportId: SportId,
        date: DateRange
    ): List<Promise<AvailableDateCoach>> {
        // Yields one promise per court, in `courtIds` order. Each carries the court when the
        // status list has an entry for this coach with available status. Otherwise it falls back
        // to an `AvailableDateCoach` with a null court. An empty `courtIds` gives an empty list.
        return courtIds.map { court ->
            availabilityService
                .getCoachAvailabilityStatus(court, tenantId, sportId, date)
                .flatMap { availability ->
                    availability
                        .find { it.userId == coachId && it.status == CoachAvailabilityStatus.Status.available }
                        .toPromise(CoachAvailabilityException.notAvailability)
                }
                .map { AvailableDateCoach(date, court) }
                .thenReturn(AvailableDateCoach(date, null))
        }
    }
    //</editor-fold>

    //<editor-fold desc="private fun getCoachPricingRules">
    //Retrieves the distinct courts covered by the coach's pricing rules for the requested sport
    private fun getCoachPricingRules(params: GetCoachAvailabilityParameters): Promise<List<Id>> {
        // Keeps only rules for the requested sport and collects their resource ids. For example,
        // rules covering [A, B] and [B, C] give [A, B, C]. On failure it falls back to an empty
        // list, which leaves no courts to check, so every requested frame ends up unavailable.
        return pricesService
            .fetchCoachPricingRules(params.coachId, params.tenantId)
            .map { rules -> rules.filter { it.sportId == params.sportId } }
            .map { rules ->
                val courts = mutableListOf<Id>()
                rules.forEach {
                    courts.addAll(it.resourceIds)
                }
                // `distinct` keeps the first occurrence of each id, so courts stay in rule order.
                return@map courts.distinct()
            }
            .thenReturn(emptyList())
    }
    //</editor-fold>

    //<editor-fold desc="private fun priceAvailability">
    private fun priceAvailability(
        coachId: Id,
        tenantId: TenantId,
        timezone: TimeZone,
        sportId: SportId,
        availability: CoachAvailabilityResult
    ): Promise<List<AvailabilityResulTimeframe>> {
        // Builds one price item per available frame, in frame order, using the frame start and the
        // tenant time zone. Unavailable frames are skipped, so this list can be shorter than
        // `timeframes`.
        val prices = availability
            .timeframes
            .mapNotNull {
                if (it is AvailabilityResulTimeframe.available)
                    CoachPriceItem(
                        tenantId,
                        coachId,
                        sportId,
                        it.date.from,
                        timezone,
                        it.court
                    )
                else null
            }

        // Prices are matched back by position: frame i reads `priceResult[i]`. `execute` passes
        // only available frames, so the positions line up. `getOrNull` gives a null price when the
        // result is shorter, for example after the empty-list fallback. Unavailable frames pass
        // through unchanged.
        return pricesService
            .fetchProductPrices(ProductPricesFetchOptions(prices))
            .thenReturn(emptyList())
            .map { priceResult ->
                availability.timeframes.mapIndexed { index, timeframe ->
                    when (timeframe) {
                        is AvailabilityResulTimeframe.available -> available(
                            timeframe.date,
                            priceResult.getOrNull(index)?.customPrice,
                            timeframe.court
                        )

                        else -> timeframe
                    }
                }
            }
    }
    //</editor-fold>

    //<editor-fold desc="private fun mergeAvailableAndUnAvailableFrames">
    /**
    Combines available time slots from the coach's availability
    with all requested timeframes, marking non-available slots as unavailable
    @param availableFrames Some timeframes where the coach is available to teach the class
    @param allTimeFrames All the timeframes we're checking
    @return all timeframes ordered by date, combining available and not available timeframes
     */
    private fun mergeAvailableAndUnAvailableFrames(
        availableFrames: List<AvailabilityResulTimeframe>,
        allTimeFrames: List<DateRange>
    ): CoachAvailabilityResult {
        // A requested range becomes unavailable only when no available frame has an equal
        // `DateRange`. For example, requested [9–10, 10–11] with available [10–11] yields
        // unavailable 9–10.
        val unAvailableFrames = allTimeFrames
            .filter { frame -> availableFrames.none { it.date == frame } }
            .map { unavailable(it) }

        // `sortedBy` is stable, so for equal start times the available frame stays ahead of the
        // unavailable one.
        return CoachAvailabilityResult((availableFrames + unAvailableFrames).sortedBy { it.date.from })
    }
    //</editor-fold>

    //<editor-fold desc="private fun getDateCourts">
    /**
     * Fetches available courts for each date by checking court availability
     * and keeping only courts with 60-minute slots
     */
    private fun getDateCourts(
        dates: List<DateRange>,
        courts: List<Id>,
        tenantId: TenantId,
        sportId: SportId
    ): Promise<List<DateCourts>> {
        // Makes one lookup per date covering all courts. Only slots with a duration of exactly 60
        // are kept, and courts with no such slot are dropped. A failed lookup falls back to that
        // date with no courts.
        val getAvailability = dates.map { date ->
            availabilityService
                .findCourtsAvailability(
                    courts,
                    tenantId,
                    sportId,
                    date
                )
                .map { availability ->
                    availability.map {
                        // Rebuilds each court entry with only its 60-minute slots, so the
                        // emptiness check below sees just those.
                        ResourceAvailabilityCoach(
                            resourceId = it.resourceId,
                            slots = it.slots.filter { it.duration == 60 }
                        )
                    }
                }
                .map { availability ->
                    DateCourts(
                        date = date,
                        courts = availability.filter { it.slots.isNotEmpty() }.map { it.resourceId }
                    )
                }
                .thenReturn(DateCourts(date, emptyList()))
        }

        return getAvailability.whenAll()
    }
    //</editor-fold>

    //<editor-fold desc="private fun fetchAvailabilityPerDate">
    private fun fetchAvailabilityPerDate(
        coachId: Id,
        tenantId: TenantId,
        sportId: SportId,
        dateCourts: List<DateCourts>
    ): Promise<List<AvailableDateCoach>> {
        // For each date, checks every listed court and keeps the first result, in court order,
        // that has a court. It yields null when none matches; those nulls are removed after the
        // outer `whenAll`.
        val getCoachAvailability = dateCourts.map { date ->
            getCoachAvailabilityForCourts(coachId, date.courts, tenantId, sportId, date.date)
                .whenAll()
                .map { it.find { it.availableCourt != null } }
        }

        return getCoachAvailability.whenAll()
            .map { it.filterNotNull() }
    }
    //</editor-fold>

    override fun execute(params: GetCoachAvailabilityParameters): Promise<CoachAvailabilityResult> {
        // Each stage needs the previous stage's output: rules give courts, courts give the courts
        // per date, and those feed the coach's status per date. The last two stages add prices and
        // unavailable frames.
        return getCoachPricingRules(params)
            .flatMap { getDateCourts(params.timeframes, it, params.tenantId, params.sportId) }
            .flatMap { fetchAvailabilityPerDate(params.coachId, params.tenantId, params.sportId, it) }
            .map { availability ->
                CoachAvailabilityResult(availability.mapNotNull {
                    // Copying the property into a local value lets the null check below smart-cast
                    // it to a non-null court.
                    val court = it.availableCourt
                    // Only entries with a non-null court were kept earlier, so this keeps them
                    // all; the check exists to satisfy the types.
                    if (court != null)
                        // The price starts as null and is filled in by `priceAvailability`.
                        AvailabilityResulTimeframe.available(
                            date = it.date,
                            price = null,
                            court = court
                        )
                    else null
                })
            }
            .flatMap { priceAvailability(params.coachId, params.tenantId, params.tenantTimeZone, params.sportId, it) }
            .map { mergeAvailableAndUnAvailableFrames(it, params.timeframes) }
    }

}
