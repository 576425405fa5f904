/*
 * Drives the academy class detail screen as an MVI presenter: view actions enter performAction,
 * which loads data or dispatches follow-up actions, and results pass through reduce into the
 * screen state. The class id and the loaded model are kept in one pair, which starts with no model
 * and is replaced after each successful load or unenrollment; every user action reads the model
 * from it. A pending action given at creation runs when the screen appears or when a lesson
 * arrives, and is then cleared. Registration runs the restriction check first and turns the first
 * reason into an alert, or routes the class to payment or to summary by its kind.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailResult
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.modules.academy.presenter.CanUserJoin
import com.gardator.modules.academy.presenter.toSectionViews
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * The lessonId parameter seeds the model pair and pendingAction seeds a mutable copy; the
 * restriction use case is the only collaborator with a default instance.
 */
class AcademyClassDetailPresenter(
    lessonId: Id,
    private val typeLesson: TypeLesson,
    private val shareManager: IAppShareManager,
    private val activityService: IActivityService,
    private val tenantService: ITenantService,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
    private val levelService: ILevelService,
    private val restrictionUseCase: CheckClassRestrictionUseCase = CheckClassRestrictionUseCase(),
    private val getClassDetailUseCase: IGetAcademyClassDetailUseCase,
    private val unregisterUseCase: IUnregisterFromClassUseCase,
    pendingAction: AcademyClassAction? = null
) : MVIPresenter<LessonDetailState, LessonDetailAction, LessonDetailResult>(
    LessonDetailState.loading
) {

    /**
     * It is cleared after it is handled, so a pending action is acted on at most once, even though
     * runPendingAction is called on appear and on every loaded lesson.
     */
    private var pendingAction: AcademyClassAction? = pendingAction
    /**
     * The first value is the id used to fetch by id and type while no model is held; the second
     * stays null until a load succeeds.
     */
    private var lessonAndModel: Pair<Id, AcademyClassModel?> = Pair(lessonId, null)
    val currentModel: AcademyClassModel?
        get() = lessonAndModel.second

    // region Action Handling

    override fun performAction(
        action: LessonDetailAction,
        results: (LessonDetailResult) -> Unit
    ) {
        // Any action not listed here produces no work in this presenter.
        when (action) {
            is LessonDetailAction.onAppear -> {
                loadLesson(results)
                // This runs before the load completes: privateClass shows its confirmation at
                // once, while payClass waits for a model and is retried from reduce.
                runPendingAction()
            }
            is LessonDetailAction.tapRegister -> register()
            is LessonDetailAction.tapPay -> proceedToPayment()
            is LessonDetailAction.tapCoachDetail -> loadCoachDetail(results)
            is LessonDetailAction.tapTenantDetail -> loadTenantDetail(results)
            is LessonDetailAction.shareMessage -> shareLesson()
            is LessonDetailAction.resendConfirmation -> resendConfirmation(results)
            is LessonDetailAction.tapConfirmCancelEnrollment -> cancelEnrollment(results)
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: LessonDetailState,
        result: LessonDetailResult
    ): LessonDetailState {
        return when (result) {
            is LessonDetailResult.lessonLoaded -> {
                // loadLesson and cancelEnrollment store the model before they emit lessonLoaded,
                // so a waiting payClass action finds the model here.
                runPendingAction()

                // Sharing is offered only for public visibility; any other visibility sets
                // showShare to false.
                LessonDetailState.detail(
                    showShare = result.lesson.visibility == ActivityVisibility.`public`,
                    sections = result.lesson.toSectionViews()
                )
            }
            else -> currentViewState
        }
    }

    // endregion

    // region Enrollment

    private fun register() {
        // With no loaded model, tapping register does nothing.
        val lesson = currentModel ?: return

        // A missing user falls back to the hidden gender, which the restriction check treats as
        // missing gender for invitation-only classes.
        val user = userService.user.value as User?
        val gender: Gender = user?.gender.orDefault(Gender.hidden)
        // The level is the user's level for the class's sport as a Double, or null when none is
        // found.
        val level = levelService.findLevel(lesson.sportId, false)?.levelValue?.toDouble()

        when (val join = restrictionUseCase.checkRestriction(lesson, gender, level)) {
            is CanUserJoin.no -> {
                val restrictionAction = buildRestrictionAction(join.reasons, lesson)
                // The alert event is dispatched before the alert. It carries the class and all
                // reasons, while only the first reason picks which alert is shown.
                dispatch(LessonDetailAction.sentRestrictionAlertEvent(lesson, join.reasons))
                dispatch(restrictionAction)
            }
            // Allowed users go to payment for open and private classes and to the summary for
            // course classes.
            CanUserJoin.yes -> when (lesson) {
                is AcademyClassModel.openAcademyClass -> dispatch(LessonDetailAction.proceedToPayment(lesson))
                is AcademyClassModel.privateAcademyClass -> dispatch(LessonDetailAction.proceedToPayment(lesson))
                is AcademyClassModel.courseAcademyClass -> dispatch(LessonDetailAction.proceedToSummary(lesson))
            }
        }
    }

    private fun buildRestrictionAction(
        reasons: List<CheckClassRestrictionUseCase.ClassReason>,
        classModel: AcademyClassModel
    ): LessonDetailAction {
        // An empty reason list falls back to the s0 message with no argument.
        val primary = reasons.firstOrNull() ?: return LessonDetailAction.showRestrictionAlert(R.string.s0, null)
        return when (primary) {
            CheckClassRestrictionUseCase.ClassReason.genderMissing,
            CheckClassRestrictionUseCase.ClassReason.genderNotFit,
            CheckClassRestrictionUseCase.ClassReason.levelNotFit -> {
                // Gender and level mismatches share one message builder, which supplies the string
                // resource and an optional argument.
                val (messageRes, messageArgs) = restrictionMessage(reasons, classModel)
                LessonDetailAction.showRestrictionAlert(messageRes, messageArgs)
            }
            CheckClassRestrictionUseCase.ClassReason.levelMissing -> {
                // A missing level offers levelling instead. The sport name falls back to empty
                // when no model is held, and accepting the alert dispatches the level survey for
                // the class's sport.
                LessonDetailAction.showStartLevellingAlert(sportName.orEmpty()) {
                    dispatch(LessonDetailAction.proceedToStartLevelSurvey(classModel.sportId))
                }
            }
        }
    }

    // endregion

    // region Restriction Message Building

    private fun restrictionMessage(
        reasons: List<CheckClassRestrictionUseCase.ClassReason>,
        academyClass: AcademyClassModel
    ): Pair<Int, String?> {
        // Only the first reason picks the message; for example, reasons [levelNotFit,
        // genderNotFit] give the t0 message with the level restriction text.
        val primary = reasons.firstOrNull() ?: return R.string.s0 to null
        return when (primary) {
            CheckClassRestrictionUseCase.ClassReason.genderMissing ->
                R.string.r0 to null
            CheckClassRestrictionUseCase.ClassReason.genderNotFit ->
                R.string.c1 to (academyClass.genderRestriction?.genderLabel ?: "")
            // levelMissing falls into the generic branch here, but buildRestrictionAction sends it
            // to the levelling alert before it can reach this builder.
            CheckClassRestrictionUseCase.ClassReason.levelNotFit ->
                R.string.t0 to academyClass.levelRestriction.levelDisplayText()
            else -> R.string.s0 to null
        }
    }

    // endregion

    // region Lesson Cases

    private fun runPendingAction() {
        when (pendingAction) {
            AcademyClassAction.privateClass -> {
                dispatch(LessonDetailAction.showBookPrivateClassConfirmation)
                pendingAction = null
            }
            // payClass stays pending until a model exists, so the later call from reduce after
            // loading can complete it.
            AcademyClassAction.payClass -> proceedPendingPayment()
            null -> Unit
        }
    }

    private fun proceedPendingPayment() {
        // The pending action is cleared once a model exists, whether or not payment was
        // dispatched. Payment goes ahead only when hasCancellableRegistration is exactly true, so
        // false or null skip it.
        currentModel?.let { model ->
            if (model.hasCancellableRegistration() == true) {
                dispatch(LessonDetailAction.proceedToPayment(model))
            }
            pendingAction = null
        }
    }

    private fun loadCoachDetail(results: (LessonDetailResult) -> Unit) {
        // Both the first player id and the sport id are required; if either is missing the tap
        // does nothing, and only a fulfilled fetch emits a result.
        val coachId = currentModel?.firstPlayerId ?: return
        val sportId = currentModel?.sportId ?: return

        userService.fetchUser(coachId)
            .onFulfilled { user ->
                results(LessonDetailResult.loadedCoachDetail(user, sportId))
            }
    }

    private val sportName: String?
        get() {
            val sportId = currentModel?.sportId ?: return null
            // The configured sport name is preferred, with the raw sport id value as the fallback;
            // the result is null only when no model is loaded.
            return configurationService.configuration?.configurationForSport(sportId)?.name ?: sportId.value
        }

    private fun loadTenantDetail(results: (LessonDetailResult) -> Unit) {
        // A missing tenant id and a failed fetch both fall back to tapOpenMaps.
        currentModel?.tenantId?.also {
            tenantService.fetchTenant(TenantId(it.value))
                .onFulfilled { tenant ->
                    results(LessonDetailResult.loadedTenantDetail(tenant))
                }
                .fail {
                    dispatch(LessonDetailAction.tapOpenMaps)
                }
        } ?: dispatch(LessonDetailAction.tapOpenMaps)
    }

    private fun loadLesson(results: (LessonDetailResult) -> Unit) {
        // If a model is already held, it is refreshed from itself and failures emit nothing.
        // Otherwise the class is fetched by the stored id and the lesson type, and a failure emits
        // loadLessonByIdFailed.
        currentModel?.also {
            getClassDetailUseCase.getClassDetail(it)
                .onFulfilled { lesson ->
                    lessonAndModel = Pair(lesson.id, lesson)
                    results(LessonDetailResult.lessonLoaded(lesson))
                }
        } ?: getClassDetailUseCase.getClassDetailByIdAndType(lessonAndModel.first.value, typeLesson)
            .onFulfilled { lesson ->
                lessonAndModel = Pair(lesson.id, lesson)
                results(LessonDetailResult.lessonLoaded(lesson))
            }
            .fail { error ->
                results(LessonDetailResult.loadLessonByIdFailed(error))
            }
    }

    private fun resendConfirmation(results: (LessonDetailResult) -> Unit) {
        // A model with a non-null id is required; success shows the t1 message and failure shows
        // the error.
        val lesson = currentModel ?: return
        val id = lesson.id ?: return

        activityService.getLesson(id)
            .onFulfilled { results(LessonDetailResult.showMessage(Context.getString2(R.string.t1))) }
            .fail { error -> results(LessonDetailResult.showError(error)) }
            .always { }
    }

    private fun cancelEnrollment(results: (LessonDetailResult) -> Unit) {
        val lesson = currentModel ?: return

        // On success the pair keeps the original id with the updated model. A message and then a
        // fresh lessonLoaded are emitted, so the screen re-renders from the new model.
        unregisterUseCase.unregisterFromLesson(lesson)
            .onFulfilled { updatedLesson ->
                lessonAndModel = Pair(lesson.id, updatedLesson)
                results(LessonDetailResult.showMessage(Context.getString2(R.string.o1)))
                results(LessonDetailResult.lessonLoaded(updatedLesson))
            }
            .fail { error ->
                if (error is UnregisterFromClassError) {
                    // UnregisterFromClassError maps to the fixed c0 message; any other error goes
                    // to showError unchanged.
                    results(LessonDetailResult.showErrorMessage(Context.getString2(R.string.c0)))
                } else {
                    results(LessonDetailResult.showError(error))
                }
            }
    }

    private fun shareLesson() {
        // The payment data must match the type for the class kind. If it does not, the cast gives
        // null and nothing is shared.
        val lesson = currentModel ?: return
        when (lesson) {
            is AcademyClassModel.openAcademyClass -> {
                val info = lesson.paymentData as? Lesson
                info?.let { shareManager.shareLesson(it) }
            }
            is AcademyClassModel.privateAcademyClass -> {
                // Private classes are not shared
                return
            }
            is AcademyClassModel.courseAcademyClass -> {
                val info = lesson.paymentData as? AcademyClass
                // Course classes also pass the course info's payment data, which may be null.
                info?.let { shareManager.shareAcademyCourse(it, lesson.courseInfo?.paymentData) }
            }
        }
    }

    private fun proceedToPayment() {
        // Tapping pay skips the restriction check and goes straight to payment whenever a model is
        // held.
        currentModel?.let { dispatch(LessonDetailAction.proceedToPayment(it)) }
    }
}
