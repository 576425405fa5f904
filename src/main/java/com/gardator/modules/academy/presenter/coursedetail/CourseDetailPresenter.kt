/*
 * Drives a course detail screen as an MVI presenter: performAction turns each CourseDetailAction
 * into service calls and CourseDetailResult values, and reduce folds those results into
 * CourseDetailState. Loading the course on onAppear fills the cached course model, bills and
 * classes, and the enrollment, payment, share and unsubscribe handlers read that cache later.
 * Enrollment passes through enforceRestrictions, which either runs the next step at once or
 * dispatches an alert that may carry it as a callback. An action passed in at construction waits
 * until the first loaded course is reduced, and classes are fetched only when the classes tab is
 * first opened.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.AcademyClassFetchOptionsBuilder
import com.gardator.common_utils.extension.anemone.hasFailedBill
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.toTuple3
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.PaymentFrequency
import com.gardator.modules.academy.model.coursedetail.CourseClassTab
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailResult
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.modules.academy.presenter.CanUserJoin
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * The default mapper is built from the same configurationService and distanceFormatter given to
 * the presenter; action is the optional one-shot action run once the course has loaded.
 */
class CourseDetailPresenter(
    courseId: Id,
    private val shareManager: IAppShareManager,
    private val messageBarManager: IMessageBarManager,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
    private val academyClassesService: IAcademyClassService,
    private val tenantService: ITenantService,
    private val locationManager: ILocationManager,
    private val levelService: ILevelService,
    distanceFormatter: IDistanceFormatter,
    private val mapper: CourseDetailViewMapper = CourseDetailViewMapper(
        configurationService,
        distanceFormatter
    ),
    private val loadCourseDetailUseCase: ILoadCourseDetailUseCase,
    private val restrictionUseCase: CheckCourseRestrictionUseCase = CheckCourseRestrictionUseCase(),
    action: AcademyCourseAction? = null
) : MVIPresenter<CourseDetailState, CourseDetailAction, CourseDetailResult>(
    initialState = CourseDetailState.initialState()
) {

    /**
     * Set to null by consumePendingAction on the first courseInfoLoaded, so a later reload, such
     * as the one after unsubscribing, does not run it again.
     */
    private var pendingAction: AcademyCourseAction? = action

    /**
     * Holds the requested id from construction onward; the model half stays null until
     * loadCourseDetail succeeds, and currentCourseId always reads the id half.
     */
    private var courseModelPair = Pair<Id, AcademyCourseModel?>(courseId, null)

    val courseModel: AcademyCourseModel? get() = courseModelPair.second

    /**
     * Null until the course loads; readable from outside but only loadCourseDetail replaces it.
     */
    var courseBills: List<CourseBill>? = null
        private set

    /**
     * Null means the classes were never fetched, which onTabSelected uses to decide whether to
     * call the service.
     */
    private var courseClasses: List<AcademyClassModel>? = null

    private fun enforceRestrictions(courseModel: AcademyCourseModel, onSuccess: () -> Unit) {
        // A missing user or gender is treated as Gender.hidden rather than skipping the check.
        val gender = userService.user.value?.gender.orDefault(Gender.hidden)
        // Level stays null when no level is found for the course's sport, leaving the use case to
        // decide what a missing level means.
        val level = levelService.findLevel(courseModel.sportId, false)?.levelValue?.toDouble()
        when (val result = restrictionUseCase.checkCourseJoin(courseModel, gender, level)) {
            is CanUserJoin.no -> {
                // The tracking event goes out before the alert, and onSuccess is handed on so a
                // non-blocking alert can still continue the flow.
                dispatch(CourseDetailAction.sendRestrictionAlertEvent(courseModel, result.reasons))
                dispatch(restrictionAction(result.reasons, courseModel, onSuccess))
            }
            CanUserJoin.yes -> onSuccess()
        }
    }

    private fun enrollInCourse() {
        // Taps before the course has loaded are ignored.
        val model = courseModel ?: return
        enforceRestrictions(model) {
            dispatch(CourseDetailAction.sendProceedToPaymentEvent(model, CourseDetailAction.ItemToPay.reservation))
            // The first bill may be null here, since only the course model is required for upfront
            // enrollment.
            dispatch(CourseDetailAction.proceedToEnrollAndPayUpfrontCourse(model, this.courseBills?.firstOrNull()))
        }
    }

    private fun enrollRecurringCourse() {
        // Unlike upfront enrollment, this path returns without action when toTuple3 gives null,
        // such as when the bills are not loaded or the list is empty.
        val (model, bills, firstBill) = toTuple3(courseModel, courseBills, courseBills?.firstOrNull()) ?: return

        enforceRestrictions(model) {
            dispatch(CourseDetailAction.sendProceedToPaymentEvent(model, CourseDetailAction.ItemToPay.reservation))
            dispatch(CourseDetailAction.showEnrollToRecurringCourseCheckout(model, bills, firstBill))
        }
    }

    /**
     * Exactly one alert is shown, chosen from a single reason picked by
     * firstBlockingOrNonBlockingReason; a null pick falls back to the generic message.
     */
    private fun restrictionAction(
        reasons: List<CheckCourseRestrictionUseCase.CourseReason>,
        courseModel: AcademyCourseModel,
        onSuccess: () -> Unit
    ): CourseDetailAction =
        when (reasons.firstBlockingOrNonBlockingReason()) {
            CheckCourseRestrictionUseCase.CourseReason.genderNotFit ->
                CourseDetailAction.showRestrictionAlert(R.string.restriction_gender_not_fit, courseModel.restrictionsConfiguration.gender.genderLabel)
            CheckCourseRestrictionUseCase.CourseReason.genderMissing ->
                CourseDetailAction.showRestrictionAlert(R.string.restriction_gender_missing, null)
            CheckCourseRestrictionUseCase.CourseReason.levelNotFit ->
                CourseDetailAction.showRestrictionAlert(R.string.restriction_level_not_fit, courseModel.restrictionsConfiguration.level.levelDisplayText())
            // The alert's callback dispatches the level survey for the course's sport; the sport
            // name becomes empty text when no course is cached.
            CheckCourseRestrictionUseCase.CourseReason.levelMissing ->
                CourseDetailAction.showLevelSurveyAlert(currentSportName().orEmpty()) { dispatch(CourseDetailAction.proceedToStartLevelSurvey(courseModel.sportId)) }
            CheckCourseRestrictionUseCase.CourseReason.courseHasFullClasses ->
                CourseDetailAction.showRestrictionAlert(R.string.restriction_course_full, null)
            // The only case that continues: the callback runs onSuccess, so the payment step
            // follows the user's confirmation.
            CheckCourseRestrictionUseCase.CourseReason.courseAlreadyStarted ->
                CourseDetailAction.showNonblockingAlert(R.string.restriction_course_already_started) { onSuccess() }
            null ->
                CourseDetailAction.showRestrictionAlert(R.string.restriction_generic, null)
        }

    // Runs the action the screen was opened with, once, after the course has loaded.
    private fun consumePendingAction() {
        pendingAction?.let { action ->
            when (action) {
                AcademyCourseAction.payUpfrontCourse -> {
                    // The pay action is dispatched only for upfront-payment courses; for any other
                    // frequency the pending action is dropped without effect.
                    courseModel?.takeIf { it.paymentConfiguration.frequency == PaymentFrequency.upfront }?.let {
                        dispatch(CourseDetailAction.tapPayUpfrontCourseBill)
                    }
                }
            }
        }
        // Cleared whether or not anything was dispatched.
        pendingAction = null
    }

    private fun loadCoachDetail(coachId: Id, results: (CourseDetailResult) -> Unit) {
        // Only a fulfilled fetch produces a result; a failed fetch emits nothing.
        userService.fetchUser(coachId).onFulfilled {
            results(
                CourseDetailResult.loadedCoachDetail(
                    it,
                    courseModel?.sportId ?: configurationService.defaultSport?.id ?: SportId.PADEL
                )
            )
        }
    }

    private fun currentCourseId(): Id = courseModelPair.first

    private fun currentSportName(): String? =
        courseModelPair.second?.let { course ->
            configurationService.configuration?.configurationForSport(course.sportId)?.name
                ?: course.sportId.value
        }

    private fun loadTenantDetail(results: (CourseDetailResult) -> Unit) {
        // Falls back to tapOpenMaps both when no tenant id is cached and when the tenant fetch
        // fails.
        courseModel?.tenant?.tenantId?.let {
            tenantService.fetchTenant(it)
                .onFulfilled { results(CourseDetailResult.loadedTenantDetail(it)) }
                .fail { dispatch(CourseDetailAction.tapOpenMaps) }
        }
            ?: dispatch(CourseDetailAction.tapOpenMaps)
    }

    private fun currentCoordinate(): Coordinate? {
        // The last known location is used first; getCoordinate is asked only when there is none.
        return locationManager.lastLocation?.coordinate ?: locationManager.getCoordinate()
    }

    private fun currentUserId(): Id? = userService.observeUserSession().value

    private fun loadCourseDetail(results: (CourseDetailResult) -> Unit): Promise<Unit> {
        // Fields are written before results is called, so reduce, consumePendingAction and later
        // taps all see the new course, classes and bills. discard turns the load into
        // Promise<Unit> so unsubscribeFromCourse can chain it.
        return loadCourseDetailUseCase
            .loadCourseDetail(currentCourseId())
            .onFulfilled { result ->
                courseModelPair = Pair(currentCourseId(), result.course)
                // Overwrites any classes fetched earlier through the tab.
                courseClasses = result.classes
                courseBills = result.userBills
                results(
                    CourseDetailResult.courseInfoLoaded(
                        result.course,
                        result.classes,
                        result.userBills
                    )
                )
            }
            .discard()
    }

    /**
     * Index matches a CourseClassTab rawValue; the classes tab is selected at once, and the fetch
     * runs only while no classes are cached. Indices matching neither tab are ignored.
     */
    private fun onTabSelected(index: Int, results: (CourseDetailResult) -> Unit) = when {
        index == CourseClassTab.information.rawValue -> results(CourseDetailResult.informationTabSelected)
        index == CourseClassTab.classes.rawValue && courseClasses != null -> results(CourseDetailResult.classesTabSelected)
        index == CourseClassTab.classes.rawValue && courseClasses == null -> {
            results(CourseDetailResult.classesTabSelected)

            val searchOptions = AcademyClassFetchOptionsBuilder()
                .setCourseId(currentCourseId())
                .build()

            academyClassesService.fetchLessons(searchOptions, null, null)
                .onFulfilled { classes ->
                    courseClasses = classes.map {
                        // Each lesson is mapped with the current session's user id.
                        it.toAcademyClassModel(
                            currentUserId()
                        )
                    }
                    // courseClasses was assigned just above, so the empty-list fallback does not
                    // apply here.
                    results(CourseDetailResult.classesLoaded(courseClasses ?: emptyList()))
                }
        }
        else -> Unit
    }


    /**
     * Tracking only needs a loaded course; it does not depend on an active registration.
     */
    private fun trackUnsubscribe() {
        courseModel?.let {
            dispatch(CourseDetailAction.sendUnsubscribeEvent(it))
        }
    }

    private fun shareCourse() {
        // Nothing is shared unless the course is loaded and carries paymentData.
        courseModelPair.second
            ?.paymentData
            ?.let(shareManager::shareCourse)
    }

    private fun addPaymentInformation(billId: String) {
        // Matches the bill by comparing billId with the string value of each courseBillId; with no
        // match toTuple3 gives null and no checkout opens.
        val bill = courseBills?.firstOrNull { it.courseBillId.value == billId }
        toTuple3(courseModel, courseBills, bill)?.let { (course, allBills, course_bill) ->
            dispatch(
                CourseDetailAction.showAddPaymentInfoCheckout(
                    course,
                    allBills,
                    course_bill
                )
            )
        }
    }

    private fun payPendingBill() {
        val (course, bills) = toTuple2(courseModel, courseBills) ?: return
        // The checkout opens only when the bill list has a failed bill, and it receives all bills,
        // not one.
        if (bills.hasFailedBill()) {
            dispatch(CourseDetailAction.showPayPendingBillCheckout(course, bills))
        }
    }

    private fun payUpfrontCourseBill() {
        // The upfront bill is the first bill without a payment.
        val upfrontBill = courseBills?.firstOrNull { it.payment == null }
        val (course, bill) = toTuple2(courseModel, upfrontBill) ?: return
        // Both online payment and the user's registration are required; otherwise the tap,
        // including one from the pending action, does nothing.
        if (course.isOnlinePaymentEnabled() && course.hasRegistrationForUser()) {
            dispatch(CourseDetailAction.sendProceedToPaymentEvent(course, CourseDetailAction.ItemToPay.bill))
            dispatch(CourseDetailAction.showPayUpfrontCoursePendingBillCheckout(course, bill))
        }
    }

    private fun unsubscribeFromCourse(results: (CourseDetailResult) -> Unit) {
        (courseModel?.findActiveRegistration()?.registrationId)?.let { registrationId ->
            results(CourseDetailResult.showLoader)
            // Steps run in order: unsubscribe, reload the course so the screen shows the new
            // registration, then show success. A failure in either step shows the error, and the
            // loader is hidden in every case.
            academyClassesService
                .unsubscribeFromCourse(currentCourseId(), Id(registrationId))
                .discard()
                .flatMap { loadCourseDetail(results) }
                .onFulfilled { messageBarManager.showSuccess(Context.getString2(R.string.course_unsubscribe_success)) }
                .fail { messageBarManager.showError(Context.getString2(R.string.course_unsubscribe_error)) }
                .always { results(CourseDetailResult.hideLoader) }
        }
    }

    /**
     * Side effects only; state changes come from results passed through reduce. Actions not listed
     * here fall through without effect.
     */
    override fun performAction(action: CourseDetailAction, results: (CourseDetailResult) -> Unit) {
        if (action == CourseDetailAction.onAppear)
            // If the first course load fails, the screen is sent back.
            loadCourseDetail(results).fail {
                dispatch(CourseDetailAction.tapBack)
            }
        else if (action == CourseDetailAction.tapConfirmUnsubscribeCourse) {
            // Tracking is sent before the unsubscribe request, even when no active registration is
            // found.
            trackUnsubscribe()
            unsubscribeFromCourse(results)
        } else if (action is CourseDetailAction.tabSelected) {
            onTabSelected(action.index, results)
        }  else if (action is CourseDetailAction.tapCoachDetail) {
            loadCoachDetail(Id(action.id), results)
        } else if (action is CourseDetailAction.tapTenantDetail) {
            loadTenantDetail(results)
        } else if (action is CourseDetailAction.shareMessage) {
            shareCourse()
        } else if (action is CourseDetailAction.tapEnrollCourse) {
            enrollInCourse()
        } else if (action is CourseDetailAction.tapEnrollRecurringCourse) {
            enrollRecurringCourse()
        } else if (action is CourseDetailAction.tapAddPaymentInformation) {
            addPaymentInformation(action.billId)
        } else if (action is CourseDetailAction.tapPayPendingBill) {
            payPendingBill()
        } else if (action is CourseDetailAction.tapPayUpfrontCourseBill) {
            payUpfrontCourseBill()
        }
    }

    /**
     * Loader flags and tab selection copy the current state, while a loaded course rebuilds the
     * whole state through the mapper.
     */
    override fun reduce(
        currentViewState: CourseDetailState,
        result: CourseDetailResult
    ): CourseDetailState {
        return when {
            result == CourseDetailResult.hideLoader -> currentViewState.copy(isLoading = false)

            result == CourseDetailResult.showLoader -> currentViewState.copy(isLoading = true)

            result is CourseDetailResult.courseInfoLoaded -> {
                // Runs before mapping because loadCourseDetail has already filled courseModel,
                // which the pending upfront-payment check needs.
                consumePendingAction()
                // Builds a fresh state instead of copying, so earlier fields such as the selected
                // tab are not carried over; bills come from the cached field, which
                // loadCourseDetail set to the same list.
                mapper.mapState(
                    courseInfo = result.course,
                    classes = result.classes,
                    userCoordinate = currentCoordinate(),
                    userBills = courseBills
                )
            }

            result is CourseDetailResult.classesLoaded -> {
                // Reads the cached classes and course instead of the result's payload.
                currentViewState.withClassesTab(
                    mapper.mapClassesTab(
                        courseClasses ?: emptyList(),
                        courseModel,
                        currentCoordinate(),
                        null
                    )
                )
            }

            result is CourseDetailResult.informationTabSelected -> {
                currentViewState.selectTab(CourseClassTab.information)
            }

            result is CourseDetailResult.classesTabSelected -> {
                currentViewState.selectTab(CourseClassTab.classes)
            }

            else -> {
                // Results such as loadedCoachDetail and loadedTenantDetail leave the state
                // unchanged here.
                currentViewState
            }
        }
    }

}
