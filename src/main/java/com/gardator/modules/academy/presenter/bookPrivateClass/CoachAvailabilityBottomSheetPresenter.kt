/*
 * Runs an MVI presenter for choosing a day and time slot with one coach and then opening checkout.
 * performAction turns each CoachAvailabilityAction into zero or more results, and reduce folds
 * those results into CoachAvailabilityViewState. Selecting a day emits daySelected and
 * startLoader, then fetches that day's timeframes through the use case. The fetched result is
 * stored in lastResult, emitted as showBookableAvailabilities and reported as a tracking event.
 * Checkout reads lastResult together with the state's firstAvailableDate to build a
 * PrivateClassCart intent. A paymentCompleted result opens the lesson detail screen.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.common_utils.extension.anemone.timeZone
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.common.toTypeLesson
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.bookprivateclass.CoachAvailabilityViewState
import com.gardator.modules.academy.model.bookprivateclass.selectOption
import com.gardator.modules.academy.model.bookprivateclass.setLoading
import com.gardator.modules.academy.model.bookprivateclass.setSelectedDay
import com.gardator.modules.academy.view.components.bookPrivateClass.CoachAvailabilityAction
import com.gardator.modules.academy.view.components.bookPrivateClass.CoachAvailabilityActionResult
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * initialState is built inside the superclass constructor call, so it can use only constructor
 * parameters and companion members; that is why parseAvailableWeekdays lives in the companion
 * object.
 */
internal class CoachAvailabilityBottomSheetPresenter(
    private val tenant: Tenant,
    private val coach: User,
    private val sportId: SportId,
    private val clock: IClock = Clock,
    private val getCoachAvailabilityUseCase: IGetCoachAvailabilityUseCase,
    private val userService: IUserService,
    private val navigationManger: INavigationManager,
    private val externalIntentProvider: AcademyIntentProvider.External,
    private val internalIntentProvider: AcademyIntentProvider.Internal,
    private val appEventManager: IAppEventManager
) : MVIPresenter<CoachAvailabilityViewState, CoachAvailabilityAction, CoachAvailabilityActionResult>(
    initialState = CoachAvailabilityViewState.create(
        tenantTimeZone = tenant.timeZone(),
        today = clock.now(),
        availableDateList = parseAvailableWeekdays(coach, tenant)
    )
) {
    /**
     * timeFormat further down reads this value in its own initializer, and property initializers
     * run in declaration order, so this declaration has to stay above timeFormat.
     */
    private val timeZone = tenant.timeZone()

    override fun performAction(
        action: CoachAvailabilityAction,
        results: (CoachAvailabilityActionResult) -> Unit
    ) {
        when (action) {
            // Appearing only clears the loading flag and fetches nothing; no day is loaded until a
            // selectDay action arrives.
            CoachAvailabilityAction.onAppear -> {
                results(CoachAvailabilityActionResult.resetLoader)
            }

            is CoachAvailabilityAction.selectClassSlot -> {
                results(CoachAvailabilityActionResult.slotSelected(action.slot))
            }

            is CoachAvailabilityAction.selectDay -> {
                // The fetch reads selectedDay from requireValue, so the day result is sent first.
                results(CoachAvailabilityActionResult.daySelected(action.day))
                results(CoachAvailabilityActionResult.startLoader)

                // The first handler stores lastResult and emits the slots, and the second posts
                // the check-availability tracking event for the same result.
                fetchAvailabilities(requireValue)
                    .onFulfilled { deliverAvailabilities(results, it) }
                    .onFulfilled { onAvailabilitiesFetched(it) }
            }

            CoachAvailabilityAction.checkout -> {
                // Checkout emits no result and leaves the state as it is; it navigates directly,
                // or does nothing when no bookable slot matches.
                proceedToCheckout(requireValue)
            }
        }
    }

    override fun reduce(
        currentViewState: CoachAvailabilityViewState,
        result: CoachAvailabilityActionResult
    ): CoachAvailabilityViewState {

        return when (result) {
            is CoachAvailabilityActionResult.daySelected -> {
                currentViewState.setSelectedDay(day = result.day)
            }

            is CoachAvailabilityActionResult.slotSelected -> {
                currentViewState.selectOption(slot = result.slot)
            }

            CoachAvailabilityActionResult.startLoader -> {
                currentViewState.setLoading(loading = true)
            }

            CoachAvailabilityActionResult.resetLoader -> {
                currentViewState.setLoading(loading = false)
            }

            is CoachAvailabilityActionResult.showBookableAvailabilities -> {
                // If no day is selected the state is returned unchanged; otherwise
                // toCoachAvailabilityViewState rebuilds it from the result, the tenant, the
                // selected day and the existing days list.
                currentViewState.selectedDay?.let {
                    result.availabilities.toCoachAvailabilityViewState(
                        tenant, it, currentViewState.days
                    )
                }.orDefault(currentViewState)
            }

            is CoachAvailabilityActionResult.paymentCompleted -> {
                // Navigation runs here as a side effect of reducing, and the view state itself is
                // returned unchanged.
                openAcademyClass(result.academyClass)
                currentViewState
            }
        }

    }

    private fun fetchAvailabilities(viewState: CoachAvailabilityViewState): Promise<CoachAvailabilityResult> {
        // When no day is selected the use case is not called; an already-built promise with an
        // empty timeframe list is returned instead.
        return viewState.selectedDay?.let { day ->
            getCoachAvailabilityUseCase.execute(
                GetCoachAvailabilityParameters(
                    tenantId = tenant.id,
                    tenantTimeZone = tenant.timeZone(),
                    coachId = coach.id,
                    sportId = sportId,
                    date = day
                )
            )
        } ?: Promise(CoachAvailabilityResult(timeframes = listOf()))
    }

    private fun deliverAvailabilities(
        results: (CoachAvailabilityActionResult) -> Unit,
        result: CoachAvailabilityResult
    ) {
        // Checkout reads this cache later, and each delivered fetch overwrites it, so checkout
        // works from the most recently delivered day.
        lastResult = result
        results(
            CoachAvailabilityActionResult.showBookableAvailabilities(
                result
            )
        )
    }

    private fun onAvailabilitiesFetched(result: CoachAvailabilityResult) {
        trackAvailabilityCheck(
            currentViewState = requireValue, availabilities = result
        )
    }

    private fun openAcademyClass(academyClass: AcademyClassModel) {
        val intent = internalIntentProvider.lessonDetailIntent(
            lessonId = academyClass.id, typeLesson = academyClass.toTypeLesson()
        )

        // If a view is currently shown, it is dismissed before the lesson detail is presented;
        // otherwise the detail is presented directly.
        navigationManger.currentView?.let {
            navigationManger.dismiss(it)
            navigationManger.show(intent, NavigationAnimation.present)
        } ?: run {
            navigationManger.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * This stays null until the first fetch is delivered, and until then proceedToCheckout does
     * nothing.
     */
    private var lastResult: CoachAvailabilityResult? = null

    private fun proceedToCheckout(viewState: CoachAvailabilityViewState) {
        val lastResult = lastResult
        // The chosen slot is found by matching its start time against the state's
        // firstAvailableDate; if no timeframe matches, the block below is skipped.
        val selectedTimeframe = lastResult?.timeframes?.firstOrNull { it.date.from == viewState.firstAvailableDate }
        // The block runs only when toTuple2 yields a pair, meaning a cached result and a matching
        // timeframe are both present.
        toTuple2(lastResult, selectedTimeframe)?.let { (result, availability) ->
            val maybeIntent = when (availability) {
                is CoachAvailabilityResult.AvailabilityResulTimeframe.unavailable -> null

                is CoachAvailabilityResult.AvailabilityResulTimeframe.available -> {
                    val price = availability.price
                    // A slot that is available but has no price opens no checkout and posts no
                    // date-confirmed event.
                    if (price != null) {
                        // The tracking event is posted before the checkout intent is built and
                        // shown.
                        trackDateConfirmed(
                            currentViewState = requireValue, availabilities = result
                        )
                        // Duration and player count are fixed at 60 and 1 and do not depend on the
                        // length of the matched timeframe.
                        externalIntentProvider.privateClassCheckoutIntent(
                            PrivateClassCart(
                                sportId = sportId,
                                tenant = tenant,
                                tenantTimeZone = timeZone,
                                resourceId = availability.court,
                                coach = coach,
                                startDate = availability.date.from,
                                duration = 60,
                                numberOfPlayer = 1,
                                price = price
                            )
                        )
                    } else {
                        null
                    }
                }
            }

            maybeIntent?.let {
                navigationManger.show(
                    navigationIntent = maybeIntent, animation = NavigationAnimation.present
                )
            }
        }
    }

    private fun trackAvailabilityCheck(
        currentViewState: CoachAvailabilityViewState, availabilities: CoachAvailabilityResult
    ) {
        // Tracking is skipped when there is no current user or no selected day.
        toTuple2(userService.user.value, currentViewState.selectedDay)?.let { (user, selectedDate) ->

            val formattedDate = selectedDate.formatDateUs("dd MM yyyy", timeZone)
            // Both instants are cut to the start of day in the tenant zone, so the count depends
            // only on calendar days: any time later today and any time earlier today give the same
            // number.
            val diffDays = clock.now().startOfDay(timeZone)
                .daysBetween(selectedDate.startOfDay(timeZone))
            // This is true whenever any timeframe came back, including timeframes of the
            // unavailable kind, so it does not mean a slot can be booked.
            val daySelected = availabilities.timeframes.isNotEmpty()
            // Each entry is formatted in the tenant zone with a spaced dash, for example "10:00 -
            // 11:00".
            val dayHours = availabilities.timeframes.map {
                "${timeFormat.format(it.date.from)} - ${timeFormat.format(it.date.to)}"
            }

            appEventManager.post(
                AcademyEvent.bookPrivateClassCheckCoachAvailabilities(
                    checkedDay = formattedDate,
                    checkedFrame = "09:00-22:00",
                    daysInAdvance = diffDays.toInt(),
                    hoursAvailable = daySelected,
                    hours = dayHours,
                    sportName = sportId.value,
                    coach = coach,
                    tenant = tenant,
                    user = user
                )
            )
        }
    }

    private fun trackDateConfirmed(
        currentViewState: CoachAvailabilityViewState, availabilities: CoachAvailabilityResult
    ) {
        toTuple2(userService.user.value, currentViewState.selectedDay)?.let { (user, selectedDate) ->

            val availableHours = availabilities.timeframes.firstOrNull {
                it.date.from == currentViewState.firstAvailableDate
            }

            val formattedDate = selectedDate.formatDateUs("dd MM yyyy", timeZone)
            // The format is "HH:mm-HH:mm" with no spaces, unlike the hours entries; it is an empty
            // string when no timeframe matched.
            val hourSelectedId = toTuple2(availableHours?.date?.from, availableHours?.date?.to)
                ?.let { (from, to) ->
                    "${from.formatDateUs("HH:mm", timeZone)}-${
                        to.formatDateUs(
                            "HH:mm", timeZone
                        )
                    }"
                } ?: ""
            val diffDays = clock.now().startOfDay(timeZone)
                .daysBetween(selectedDate.startOfDay(timeZone))
            // The price is null when no timeframe matched the selected start.
            val price = availableHours?.getTimeframePrice()
            val daySelected = availabilities.timeframes.isNotEmpty()
            val dayHours = availabilities.timeframes.map {
                "${timeFormat.format(it.date.from)} - ${timeFormat.format(it.date.to)}"
            }

            appEventManager.post(
                AcademyEvent.bookPrivateClassDateConfirmed(
                    selectedDay = formattedDate,
                    selectedFrame = hourSelectedId,
                    daysInAdvance = diffDays.toInt(),
                    price = price,
                    hoursAvailable = daySelected,
                    hours = dayHours,
                    sportName = sportId.value,
                    coach = coach,
                    tenant = tenant,
                    user = user
                )
            )
        }
    }

    /**
     * The formatter uses the device's default locale but the tenant's time zone, so the times
     * shown in events follow the tenant's clock.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).also {
        it.timeZone = timeZone
    }

    companion object {
        // Reads weekdays written as "[mo-we-fr]" in the coach's text for this tenant; every day of the week when none are found.
        private fun parseAvailableWeekdays(
            coach: User, tenant: Tenant
        ): List<Int> {
            // The text needs both "[" and "]"; otherwise the chain yields null and all seven days
            // are used.
            return coach.coachDescription(tenant.id)?.let {
                if (it.contains("[") && it.contains("]")) {
                    it
                } else {
                    null
                }
            }?.let {
                // Takes the text between the first "[" and the last "]" and splits it on "-". For
                // example, "Coach [mo-We-fr]" gives "mo", "We" and "fr", which map to MONDAY,
                // WEDNESDAY and FRIDAY.
                it.substringAfter("[").substringBeforeLast("]").split("-")
            }?.map {
                parseWeekday(it)
            }?.let { weekDays ->
                val days = weekDays.filterNotNull()
                if (days.isNotEmpty()) {
                    days
                } else {
                    null
                }
            }.orDefault(
                listOf(
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY,
                    Calendar.SUNDAY
                )
            )
        }

        private fun parseWeekday(string: String): Int? {
            // Matching ignores case and surrounding spaces, so " Tu " maps to TUESDAY; only
            // two-letter codes are recognised, and a full name such as "monday" returns null.
            return when (string.lowercase().trim()) {
                "mo" -> Calendar.MONDAY
                "tu" -> Calendar.TUESDAY
                "we" -> Calendar.WEDNESDAY
                "th" -> Calendar.THURSDAY
                "fr" -> Calendar.FRIDAY
                "sa" -> Calendar.SATURDAY
                "su" -> Calendar.SUNDAY
                else -> null
            }
        }
    }
}
