/*
 * Drives a lesson detail screen: it fetches the lesson by id, turns it into a LessonDetailItem for
 * the view, and handles the user's actions (register, cancel enrollment, share, calendar, maps,
 * tenant detail, resend confirmation). The mutable lesson field is the shared state; it may be
 * passed in already, is replaced after each fetch or unregistration, and every action and mapping
 * reads it. Each change to it is followed by updateView, which rebuilds the whole item.
 * Asynchronous work uses promises whose always handlers clear the view's loading flags, and most
 * actions also send an analytics event.
 */
package com.gardator.modules.lesson.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.detailUrl
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.general.extension.dalsatia.formattedDescription
import com.gardator.general.extension.dalsatia.isRegistered
import com.gardator.general.extension.dalsatia.sportIcon
import com.gardator.general.extension.dalsatia.warningItem
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.lesson.coordinator.ILessonCoordinator
import com.gardator.modules.lesson.view.ILessonDetailView
import com.gardator.modules.lesson.view.LessonDetailItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedLongDay
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

class LessonDetailPresenter(
        val lessonId: Id,
        var lesson: Lesson?,
        val coordinator: ILessonCoordinator,
        val appEventManager: IAppEventManager,
        val messageBarManager: IMessageBarManager,
        val navigationManager: INavigationManager,
        val outgoingManager: IOutgoingManager,
        val shareManager: IShareManager,
        val activityService: IActivityService,
        val configurationService: IConfigurationService,
        val tenantService: ITenantService,
        val userService: IUserService
) : Presenter<ILessonDetailView>() {

    /**
     * Recomputed on every read from the current lesson and user id, so it follows changes to
     * lesson; false while no lesson is loaded.
     */
    private val isRegistered
        get() = lesson?.isRegistered(userService.userId.value) ?: false

    override fun viewPresented() {
        super.viewPresented()

        // The fetch is started first and the view is rendered straight away, so a lesson handed in
        // through the constructor shows at once while fresh data loads.
        loadLessonDetail()
        updateView()
    }

    fun register() {
        lesson?.let { lesson ->
            val intent = coordinator.payLessonRegistration(lesson)
            // The coordinator may return no intent, in which case nothing is shown, but the event
            // below is still sent.
            intent?.let { navigationManager.show(it, NavigationAnimation.present) }
            appEventManager.sendEvent(AppEvent.lessonPaymentSelectorOpen(lesson))
        }
    }

    fun cancelEnrollment() {
        lesson?.let { lesson ->
            getView()?.setLoading(true)
            cancelEnrollment(lesson)
                    .onFulfilled { bookedLesson ->
                        this.lesson = bookedLesson
                        updateView()
                    }
                    .always {
                        getView()?.setLoading(false)
                    }
        }
    }

    fun openTenantDetail() {
        val tenantId = lesson?.tenant?.id
        // With no tenant id the code falls back to maps; openMaps also needs a tenant with a
        // coordinate, so if the tenant itself is missing nothing opens.
        if (tenantId == null) {
            openMaps()
        } else {
            getView()?.setLoadingTenant(true)
            tenantService
                    .fetchDetail(TenantId(tenantId.value))
                    .onFulfilled { tenant ->
                        coordinator.tenantDetailIntent(tenant)?.let { coordinator ->
                            navigationManager.show(coordinator)
                        }
                    }
                    .fail { openMaps() }
                    .always { getView()?.setLoadingTenant(false) }
        }
    }

    fun shareMessage() {
        lesson?.let { lesson ->
            val date = lesson.startDate.formattedLongDate(lesson.tenant.address.timeZone)
            val startTime = lesson.startDate.formattedTime(lesson.tenant.address.timeZone)
            val config = configurationService.configuration?.configurationForSport(lesson.sportId)
            // Falls back to the raw sport id when the configuration is missing or has no entry for
            // this sport.
            val sportName = config?.name ?: lesson.sportId.value
            val message = Context.getString2(R.string.lesson_detail_share,
                        lesson.name,
                        Context.getString2(R.string.activity_type_class_description, sportName),
                        date,
                        startTime,
                        lesson.startDate.minutesUntil(lesson.endDate).toString(),
                        lesson.level,
                        lesson.gender.formattedDescription(),
                        Context.getString2(R.string.app_name),
                        Context.getString2(R.string.app_download_url),
                        lesson.id.description)
            shareManager.shareText(message)
            appEventManager.sendEvent(AppEvent.lessonDetailShare(lesson))
        }
    }

    /**
     * Opens the tenant's location in a maps app
     */
    fun openMaps() {
        // Each level is optional; a missing lesson, tenant or coordinate silently does nothing.
        lesson?.let { lesson ->
            lesson.tenant?.let { tenant ->
                tenant.address.coordinate?.let { coordinate ->
                    outgoingManager.openMaps(coordinate.latitude, coordinate.longitude, tenant.name)
                }
            }
        }
    }

    fun openPlayerList() {

    }

    fun resendConfirmation() {
        getView()?.setLoading(true)
        // Uses lessonId rather than the lesson, so the resend works even before the lesson has
        // loaded.
        activityService
                .resendLessonConfirmation(lessonId)
                .onFulfilled { messageBarManager.showSuccess(R.string.resend_ticket_success_message) }
                .fail(messageBarManager::showError)
                .always { getView()?.setLoading(false) }
        // The event is sent as soon as the request starts, not after it succeeds, and only when a
        // lesson is loaded.
        lesson?.let { appEventManager.sendEvent(AppEvent.lessonDetailResendConfirmation(it)) }
    }

    fun addToCalendar() {
        lesson?.let { lesson ->
            outgoingManager.addCalendarEvent(
                        id = lesson.id.value,
                        name = lesson.name,
                        startDate = lesson.startDate,
                        endDate = lesson.endDate,
                        location = lesson.tenant.name,
                        coordinate = lesson.tenant.address.coordinate,
                        deeplink = detailUrl(AppLink.Module.Lesson, lesson.id)
            )
            appEventManager.sendEvent(AppEvent.lessonDetailAddToCalendar(lesson))
        }
    }

    private fun loadLessonDetail() {
        // The spinner is shown only when there is nothing to display yet; a preloaded lesson is
        // refreshed quietly.
        getView()?.setLoading(lesson == null)
        activityService
                .fetchLesson(lessonId)
                .onFulfilled { lesson ->
                    this.lesson = lesson
                    updateView()
                }
                .always { getView()?.setLoading(false) }
                .fail { error ->
                    if (lesson == null) {
                        getView()?.let { navigationManager.dismiss(it, animated = true) }
                    }
                    messageBarManager.reportError(error)
                }
    }

    private fun updateView() {
        // Every render also clears the tenant loading flag.
        getView()?.setLoadingTenant(false)
        lesson?.let { lesson -> getView()?.setItem(mapLessonToItem(lesson)) }
    }

    @Suppress("LongMethod")
    private fun mapLessonToItem(lesson: Lesson): LessonDetailItem {
        val config = configurationService.configuration?.configurationForSport(lesson.sportId)
        val sportName = config?.name ?: lesson.sportId.value
        // Closing date and hour are combined below as "date - hour", both in the tenant's time
        // zone.
        val registrationClosingDate = lesson.registrationClosingDate.formattedLongDate(lesson.tenant.address.timeZone)
        val registrationClosingHour = lesson.registrationClosingDate.formattedTime(lesson.tenant.address.timeZone)
        // A missing description or tag list becomes empty, so the item never carries null for
        // them.
        val description = lesson.description ?: ""
        val tags = lesson.tags ?: emptyList()

        return LessonDetailItem(
                typeIcon = lesson.sportIcon(),
                typeTitle = Context.getString2(R.string.activity_type_class_description, sportName),
                title = lesson.name,
                price = Context.getString2(R.string.tournament_detail_price_per_person, lesson.price.formattedDescription()),
                day = lesson.startDate.formattedLongDay(lesson.tenant.address.timeZone),
                time = lesson.startDate.formattedTime(lesson.tenant.address.timeZone),
                duration = lesson.startDate.minutesUntil(lesson.endDate).toString() + " " + Context.getString2(R.string.general_time_minute_suffix),
                players = playersDescription(lesson),
                playersDetail = playersDetailDescription(lesson),
                warning = lesson.warningItem(userService.userId.value),
                level = lesson.level,
                gender = lesson.gender.formattedDescription(),
                registrationEnd = "$registrationClosingDate - $registrationClosingHour",
                registrationAction = registrationAction(lesson),
                tenantName = lesson.tenant.name,
                tenantAddress = lesson.tenant.address.formattedFullAddress(),
                tenantImage = lesson.tenant.images.firstOrNull(),
                description = description,
                tags = tags,
                paymentMethods = paymentMethods(lesson),
                confirmationResendAllowed = isRegistered,
                cancelEnrollmentAllowed = isRegistered && lesson.status == LessonStatus.registrationOpen
        )
    }

    /**
     * Registered count, plus "/max" when a maximum is set: 3 players with maxPlayers 10 gives
     * "3/10", with no maximum just "3".
     */
    private fun playersDescription(lesson: Lesson) = "${lesson.registeredPlayers.size}${lesson.maxPlayers?.let { "/$it" } ?: ""}"

    private fun playersDetailDescription(lesson: Lesson) =
            if (isRegistered) {
                // Subtracts one so the current user isn't counted among the others: 5 registered
                // players shows "4".
                Context.getString2(R.string.tournament_detail_already_registered_players_attendance, "${lesson.registeredPlayers.size - 1}")
            } else {
                Context.getString2(R.string.tournament_detail_players_attendance, "${lesson.registeredPlayers.size}")
            }

    /**
     * Returns null to hide the register button; the checks run in order and the first match wins.
     */
    private fun registrationAction(lesson: Lesson): String? = when {
        isRegistered -> null
        lesson.status != LessonStatus.registrationOpen -> null
        // Only exactly zero places hides the button here.
        lesson.availablePlaces == 0 -> null
        else -> Context.getString2(R.string.tournament_detail_register_action, lesson.price.formattedDescription())
    }

    private fun paymentMethods(lesson: Lesson): String? = when {
        // Payment methods are hidden once registered; otherwise each allowed method is formatted,
        // joined with ", " and capitalized.
        isRegistered -> null
        else -> lesson.paymentMethodsAllowed.mapNotNullCatching { it.formattedDescription() }.joinToString(", ").capitalized()
    }

    private fun cancelEnrollment(lesson: Lesson): Promise<Lesson> {
        // Bridges the dialog callbacks into a promise that the public cancelEnrollment waits on.
        val promise = PendingPromise<Lesson>()
        val intent = DialogIntent()
                .cancelable(true) {
                    // Cancelling the dialog resolves with the original lesson instead of
                    // rejecting, so the caller's success path just re-renders.
                    promise.fulfill(lesson)
                }
                .title(R.string.lesson_detail_cancel_enrollment_alert_title)
                .neutralAction(R.string.no) {
                    promise.fulfill(lesson)
                }
                .message(R.string.lesson_detail_cancel_single_enrollment_alert_message)
                .negativeAction(R.string.lesson_detail_cancel_single_enrollment_alert_action) {
                    // Only this confirming action contacts the server; its result or failure is
                    // passed through to the pending promise.
                    removeFromLesson(lesson).onFulfilled(promise::fulfill).fail(promise::reject)
                }
        navigationManager.show(intent, DialogAnimation.standard)
        // Returned before the user answers; it settles once a dialog action runs.
        return promise
    }

    private fun removeFromLesson(lesson: Lesson): Promise<Lesson> {
        // The event is sent before the request, so it is recorded whether or not the
        // unregistration succeeds.
        appEventManager.sendEvent(AppEvent.lessonDetailUnregister(lesson))
        // The chained promise is returned so the caller receives the updated lesson from the
        // service after the success message is shown.
        return activityService
                .unregisterLesson(lesson.id)
                .onFulfilled { messageBarManager.showSuccess(R.string.lesson_detail_team_removed_message) }
                .fail(messageBarManager::showError)
    }
}
