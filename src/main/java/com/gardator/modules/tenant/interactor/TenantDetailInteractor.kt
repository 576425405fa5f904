/*
 * Holds the observable state of a tenant detail screen: the tenant, the chosen sport, one day's
 * date range split into time slots, the selected slot, and the tenant's offers, memberships and
 * notification availabilities, plus whether any lessons or courses exist. The constructor seeds
 * the tenant, the sport and the first day. refresh() then starts the service loads, whose
 * callbacks write results back into the live data. Date work converts between UTC and the tenant's
 * time zone, falling back to the device zone. Request counters and loading flags stop overlapping
 * loads from repeating work or letting an older answer overwrite a newer one.
 */
package com.gardator.modules.tenant.interactor

import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.config.NotificationAvailability
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.ICategoriesService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.IOfferService
import com.dalsatia.service.IUserService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.tenant.ITenantServiceCache
import com.dalsatia.service.request.AcademyCourseOptionsBuilder
import com.dalsatia.service.request.LessonFetchOptionsBuilder
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.addSeconds
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.endOfDay
import com.gardator.foundation.extension.fromUtc
import com.gardator.foundation.extension.getHours
import com.gardator.foundation.extension.getMinutes
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.extension.toUtc
import com.gardator.foundation.extension.isDivisibleBy
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.IClock
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.model.toDate
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.tenant.extension.durationsForSport

import java.util.Date
import java.util.TimeZone

/**
 * tenant, sportId, dateRange and selectedDate are used only during construction; the live data
 * below holds the current values. clock is read only when building the course count request.
 */
class TenantDetailInteractor(
    tenant: Tenant,
    sportId: SportId?,
    dateRange: TimeZoneDateRange?,
    selectedDate: Date?,
    val filteredProperties: Map<Id, List<Id>>?,
    private val availabilityService: IAvailabilityService,
    private val categoriesService: ICategoriesService,
    private val configurationService: IConfigurationService,
    private val notificationService: INotificationService,
    private val offerService: IOfferService,
    private val tenantService: ITenantServiceCache,
    private val userService: IUserService,
    private val activitiesService: IActivityService,
    private val academyClassService: IAcademyClassService,
    private val showAvailabilityNotification: Boolean,
    private val bookPrivateClassEnabled: Boolean,
    private val clock: IClock = Clock,
) {
    val sport = ThreadMutableLiveData<Sport?>()
    val tenant = ThreadMutableLiveData<Tenant?>()
    val dateRange = ThreadMutableLiveData<DateRange?>()
    val selectedDateRange = ThreadMutableLiveData<DateRange?>()
    val offers = ThreadMutableLiveData<List<Offer>?>()
    val notificationAvailabilities = ThreadMutableLiveData<List<NotificationAvailability>?>()
    /**
     * Set only by onDaySelected, to the previous slot start moved onto the newly picked day; null
     * when no slot was selected.
     */
    var selectedDay: Date? = null
        private set
    /**
     * Slots of the current range, rebuilt by updateDateRanges; onDateRangeSelected accepts only
     * ranges equal to one of these.
     */
    var dateRanges = emptyList<DateRange>()
        private set

    private var tenantLoaded = false
    /**
     * Last user for which refreshUser started a fetch, so repeated refreshes for the same user
     * start no new fetch.
     */
    private var lastUserId: Id? = null
    private var offersLoading = false
    /**
     * Incremented before each notification fetch; callbacks whose captured number no longer
     * matches are ignored.
     */
    private var availabilityRequest = 0
    val availabilityLoading = ThreadMutableLiveData(false)
    private val tenantLoading = ThreadMutableLiveData(false)
    val memberships = ThreadMutableLiveData<List<Membership>?>()
    val hasSlots = ThreadMutableLiveData(false)

    /**
     * Stays at SportId(0) until init calls selectSport.
     */
    var selectedSportId: SportId = SportId(0)
        private set

    /**
     * The explicit selected date wins; otherwise the end of the given range is used.
     */
    private val initialDate = selectedDate ?: dateRange?.to

    init {
        // Must be set first, because createInitialRange, selectSport and firstAvailableDate all
        // read tenant.value.
        this.tenant.value = tenant

        val newDateRange = createInitialRange(dateRange)
        // The date is converted out of UTC with the device zone, then back into UTC with the
        // tenant's zone, falling back to the device zone.
        val newSelectedDate =
            (selectedDate ?: dateRange?.from ?: availabilityService.currentDate)
                .fromUtc(TimeZone.getDefault())
                .toUtc(tenant.address.timeZone ?: TimeZone.getDefault())

        // Runs before updateDateRanges because slotDuration depends on selectedSportId.
        selectSport(sportId ?: tenant.sportIds.firstOrNull() ?: SportId.PADEL)

        updateDateRanges(newDateRange, newSelectedDate)
    }

    val tenantId: TenantId?
        get() = tenant.value?.id

    val currentUserId: Id?
        get() = userService.observeUserSession().value

    fun getAvailabilities() =
        availabilityService.getAvailabilityDays(tenant.value?.address?.timeZone)

    /**
     * With no tenant, bookingType is null, which is not PRIVATE, so booking counts as allowed.
     */
    fun isBookingAllowed() =
        tenant.value?.bookingType != BookingType.PRIVATE || isTenantMember()

    fun isInitialDateToday() = initialDate?.isInPast() == true

    fun getUserLiveData() = userService.user

    fun getNotificationAvailability(): NotificationAvailability? =
        notificationAvailabilities.value?.firstOrNull { it.sportId == selectedSportId }

    fun getSportsForTenant(): List<Sport> {
        val tenant = tenant.value
        val configuration = configurationService.configuration
        return if (tenant != null && configuration != null) {
            // Keeps the configuration's sport order and drops sports the tenant does not list;
            // empty until both tenant and configuration exist.
            configuration.sports.filter { tenant.sportIds.contains(it.id) }
        } else {
            emptyList()
        }
    }

    fun isTenantMember(): Boolean {
        val tenant = tenant.value ?: return false
        val tenantId = tenant.id ?: return false
        // Membership means the user has an account linked to this tenant id; no user or no tenant
        // id gives false.
        return userService.user.value?.getLinkedAccount(tenantId) != null
    }

    /**
     * Rebuilds the slots from the current range and keeps the selected slot's start. The range may
     * move forward if the first available slot is now later. Does nothing before a range exists.
     */
    fun prepareForLoad() {
        dateRange.value?.let {
            val newSelectedDate = selectedDateRange.value?.from
            updateDateRanges(it, newSelectedDate)
        }
    }

    /**
     * prepareForLoad runs first so that loadNotificationAvailabilities reads the refreshed range
     * start. Each loader applies its own guards and may return without doing anything.
     */
    fun refresh() {
        prepareForLoad()
        loadTenant()
        loadOffers()
        refreshUser()
        loadNotificationAvailabilities()
        loadMemberships()
        loadCounts()
    }

    /**
     * The early returns leave availabilityLoading untouched. The range start is converted out of
     * UTC using the tenant's zone before the fetch. Only the latest request's answer is kept, the
     * one for the day now chosen.
     */
    fun loadNotificationAvailabilities() {
        if (!showAvailabilityNotification) return
        val tenantId = tenantId ?: return
        val userId = currentUserId ?: return
        val from = dateRange.value?.from ?: return
        availabilityLoading.setValueIfChanged(true)
        // Incremented before the fetch starts, so a request that is still pending sees a higher
        // number once a newer request begins.
        val request = ++availabilityRequest
        val adjustedFrom = from.fromUtc(
            tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        )
        notificationService.fetchForDay(tenantId = tenantId, userId = userId, dayAt = adjustedFrom)
            .onFulfilled { if (request == availabilityRequest) this.notificationAvailabilities.value = it }
            .fail2 { if (request == availabilityRequest) this.notificationAvailabilities.value = null }
            .always { if (request == availabilityRequest) availabilityLoading.setValueIfChanged(false) }
    }

    fun onSportSelected(sport: Sport) {
        selectSport(sport.id)
    }

    fun onDateRangeSelected(filteredDateRange: DateRange) {
        // Membership uses DateRange equality, so a range built elsewhere is accepted only if it
        // equals a current slot exactly.
        if (filteredDateRange !in dateRanges) return
        this.selectedDateRange.setValueIfChanged(filteredDateRange)
    }

    fun onDaySelected(day: Date) {
        val timeZone = tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        var startDate = day.startOfDay(timeZone)
        // The start of today is always in the past, so picking today starts at the next half hour
        // instead of midnight.
        if (startDate.isInPast()) {
            startDate = nextSlotTime()
        }
        val endDate = startDate.endOfDay(timeZone)

        val newSelectedDate = TimeZoneDateRange(startDate, endDate, timeZone)

        val selectedDate = selectedDateRange.value?.from
        // The previously selected slot start is moved by the day count daysBetween reports between
        // the current range's end day and the picked day. Without a current range that count is 0,
        // and the time of day is kept.
        val selectedDateForFilteredRange = if (selectedDate == null) {
            null
        } else {
            val startDateAtStartOfDay =
                dateRange.value?.to?.startOfDay(timeZone)
            val daysBetween: Int = startDateAtStartOfDay?.daysBetween(
                day.startOfDay(timeZone)
            )?.toInt() ?: 0
            selectedDate.addDays(daysBetween)
        }
        selectedDay = selectedDateForFilteredRange
        // Goes through withTimeZone before updateDateRanges, which falls back to the first slot
        // when the moved date lies in no slot.
        applyDateRange(newSelectedDate, selectedDateForFilteredRange)
    }

    fun loadCounts() {
        val tenant = tenant.value ?: return
        // With private class booking enabled, slots are assumed to exist and no counts are
        // fetched.
        if (bookPrivateClassEnabled) {
            hasSlots.setValueIfChanged(true)
            return
        }
        // Both requests run together; hasSlots becomes true only when the two counts add up to
        // more than zero.
        whenAll(
            activitiesService.searchLessons(buildLessonOptions(tenant = tenant))
                .thenReturn(0),
            academyClassService.fetchCoursesCount(buildAcademyCourseOptions(tenant = tenant))
                .thenReturn(0)
        ).onFulfilled { (lessonCount, courseCount) ->
            hasSlots.setValueIfChanged((lessonCount + courseCount) > 0)
        }
    }

    /**
     * Public courses of this tenant that end after the clock's current time.
     */
    private fun buildAcademyCourseOptions(tenant: Tenant) = AcademyCourseOptionsBuilder()
        .setVisibility(ActivityVisibility.public)
        .setTenantIds(listOf(tenant.id))
        .setEndAfter(clock.now())
        .build()

    /**
     * Open or closed public lessons of this tenant whose registration is open or closed, or which
     * are in progress.
     */
    private fun buildLessonOptions(tenant: Tenant) = LessonFetchOptionsBuilder()
        .filterPublicOpenOrClosed()
        .setStatuses(
            listOf(
                LessonStatus.registrationOpen,
                LessonStatus.registrationClosed,
                LessonStatus.inProgress
            )
        )
        .setTenantId(tenant.id)
        .build()

    /**
     * Example: a provided range starting today or earlier begins at the next half hour. A provided
     * range starting on a later day begins at the start of that day in the tenant's zone. Without
     * a provided range, the service's current date is used in the same way. The result always ends
     * at the end of its start day.
     */
    private fun createInitialRange(dateRange: TimeZoneDateRange?): TimeZoneDateRange {
        val currentDate = availabilityService.currentDate
        val timeZone = tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        val provideDate = dateRange?.withTimeZone(timeZone)
        val startDate = provideDate?.let {
            if (it.from.isToday(timeZone) || it.from.isInPast()) {
                nextSlotTime()
            } else {
                it.from.startOfDay(timeZone)
            }
        }
        val currentDateAdjustedForTenantTimezone = if (currentDate.isToday()) {
            nextSlotTime()
        } else {
            currentDate.startOfDay(timeZone)
        }
        val providedStartDate = startDate ?: currentDateAdjustedForTenantTimezone
        return TimeZoneDateRange(
            from = providedStartDate,
            to = providedStartDate.endOfDay(timeZone)
        )
    }

    /**
     * First slot today, else first slot tomorrow, else now. Days are built from the device clock;
     * only the slot lookup uses the tenant's zone.
     */
    private fun firstAvailableDate(): Date {
        val timeZone = tenant.value?.address?.timeZone
        return availabilityService.getDaySlots(
            day = Date(),
            timeZone = timeZone
        ).firstOrNull() ?: availabilityService.getDaySlots(
            day = Date().addDays(1),
            timeZone = timeZone
        ).firstOrNull() ?: Date()
    }

    /**
     * Rounds up to the next half hour in the device zone. Examples: 14:10 becomes 14:30, 14:30
     * becomes 15:00, and 14:45 becomes 15:00.
     */
    private fun nextSlotTime(): Date {
        val now = Date()
        return Time.of(
            hour = if (now.getMinutes() < 30) now.getHours() else now.getHours() + 1,
            minute = if (now.getMinutes() < 30) 30 else 0,
            second = 0
        ).toDate(
            referenceDate = now,
            timeZone = TimeZone.getDefault()
        )
    }

    // 30-minute slots when every duration of the sport fits them, otherwise 15
    private fun slotDuration(): Int {
        val tenant = tenant.value ?: return 30
        // Example: durations 60 and 90 give 30; adding a 45-minute duration gives 15.
        return if (tenant.durationsForSport(selectedSportId).all { it.isDivisibleBy(30) }) 30 else 15
    }

    private fun updateDateRanges(dateRange: DateRange, selectedDate: Date?) {
        // A range shorter than one minute is ignored, and the slots and selection stay as they
        // were.
        if (dateRange.from.minutesUntil(dateRange.to) < 1) return

        val firstAvailableDate = firstAvailableDate()
        // A range starting before the first available slot is moved to start there with its length
        // kept. Example: 08:00–23:59:59 with a first slot at 10:30 becomes 10:30 plus the same
        // number of seconds, which runs past midnight.
        val filteredDateRange = if (dateRange.from < firstAvailableDate) {
            val dateRangeDuration = dateRange.from.secondsUntil(dateRange.to).toInt()
            DateRange(
                from = firstAvailableDate,
                to = firstAvailableDate.addSeconds(dateRangeDuration)
            )
        } else dateRange
        val selected = selectedDate ?: filteredDateRange.from
        // Each slot ends one minute before the next begins. For example, a 30-minute slot starting
        // at 10:30 covers 10:30–10:59.
        this.dateRanges = filteredDateRange.splitBySpan(slotDuration(), true).map { date ->
            DateRange(from = date, to = date.addMinutes(slotDuration() - 1))
        }
        this.dateRange.setValueIfChanged(filteredDateRange)
        val rangeWithSelectedDay = this.dateRanges.find { it.contains(selected) }
        // Selects the slot that contains the selected date, else the first slot; this is null when
        // the range produced no slots.
        selectedDateRange.setValueIfChanged(rangeWithSelectedDay ?: this.dateRanges.firstOrNull())
    }

    fun getSportName(sportId: SportId) =
        configurationService.configuration?.configurationForSport(sportId)?.name

    private fun applyDateRange(dateRange: TimeZoneDateRange, selectedDate: Date?) {
        val timeZone = tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        val dateRangeAtTimeZone = dateRange.withTimeZone(timeZone)
        updateDateRanges(dateRangeAtTimeZone, selectedDate)
    }

    private fun selectSport(sportId: SportId) {
        val tenant = tenant.value ?: return
        // A sport the tenant does not offer is replaced by the tenant's first sport. If the tenant
        // lists no sports, the requested id is kept.
        if (sportId !in tenant.sportIds) {
            this.selectedSportId = tenant.sportIds.firstOrNull() ?: sportId
        } else {
            if (sportId != selectedSportId) {
                this.selectedSportId = sportId
            }
        }
        // Null when the configuration is not loaded yet, so the sport live data can become null.
        val sport = configurationService.configuration?.configurationForSport(selectedSportId)
        this.sport.setValueIfChanged(sport)
    }

    fun loadMemberships() {
        val tenant = tenant.value ?: return
        val tenantId = tenant.id ?: return
        // Subscription is decided by whether each tenant category is contained in the popular
        // categories list, using Membership equality.
        categoriesService.getCategories(tenantId)
            .flatMap { tenantMemberships ->
                categoriesService.getPopularCategories(tenantId = tenantId)
                    .map { subscribedMemberships ->
                        tenantMemberships.map {
                            it.copy(isSubscribed = subscribedMemberships.contains(it))
                        }
                    }
            }
            .onFulfilled { tenantCategoryMemberships ->
                if (tenantCategoryMemberships.any { it.isOnline && !it.isHidden }) {
                    this@TenantDetailInteractor.memberships.setValueIfChanged(
                        tenantCategoryMemberships
                    )
                } else {
                    this@TenantDetailInteractor.memberships.setValueIfChanged(emptyList())
                }
            }
            .fail2 { Log.warning("TenantDetailInteractor", "Categories are not loaded because $it") }
    }

    private fun loadOffers() {
        val tenant = tenant.value ?: return
        // Offers are fetched at most once successfully. The fetch is skipped while one is pending,
        // once offers are set, or when booking is not allowed; a failure leaves offers null, so a
        // later refresh tries again.
        if (offersLoading || offers.value != null || !isBookingAllowed()) return
        offersLoading = true
        offerService.fetchOffers(tenantId = tenant.id)
            .onFulfilled { offers ->
                this@TenantDetailInteractor.offers.setValueIfChanged(offers)
            }
            .always {
                offersLoading = false
            }
    }

    private fun loadTenant() {
        val tenant = tenant.value ?: return
        // tenantLoaded is set only on success, so a failed load is retried on the next refresh
        // while one in flight blocks duplicates.
        if (tenantLoading.value == true || tenantLoaded) return
        tenantLoading.setValueIfChanged(true)

        tenantService.getTenantWithPolicy(tenant.id, CachePolicy.alwaysLoad)
            .onFulfilled {
                this@TenantDetailInteractor.tenant.value = it
                // The reloaded tenant may list other sports, so the current selection is checked
                // again and the sport live data is rebuilt from configuration.
                selectSport(selectedSportId) // Refresh properties
                tenantLoaded = true
            }
            .always { tenantLoading.setValueIfChanged(false) }
    }

    private fun refreshUser() {
        val tenantId = tenant.value?.id
        val currentUserId = currentUserId

        // Runs only for a signed-in non-member whose id differs from the last attempt. lastUserId
        // is recorded before the request, so a failed fetch is not retried for the same user. The
        // user refresh starts only after the tenant users fetch.
        if (!isTenantMember() && tenantId != null && currentUserId != null && lastUserId != currentUserId) {
            lastUserId = currentUserId
            userService.fetchTenantUsers(tenantId = tenantId)
                .flatMap { userService.refreshUser() }
        }
    }
}
