/*
 * Defines every event a lesson detail screen can send as a ViewAction, covering lifecycle signals,
 * taps and follow-up steps. Cases without input are data objects, and cases that need input carry
 * it as data class fields. Because the class is sealed, a when over it can be checked for
 * exhaustiveness.
 */
package com.gardator.modules.academy.model.lessondetail

import com.dalsatia.model.config.SportId
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.presenter.lessondetail.CheckClassRestrictionUseCase
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LessonDetailAction : ViewAction {
    data object onAppear : LessonDetailAction()

    data object onCreateView : LessonDetailAction()

    data object tapSeeCourseDetail : LessonDetailAction()

    data object tapTenantDetail : LessonDetailAction()

    data object tapCoachDetail : LessonDetailAction()

    data object tapViewAllPlayers : LessonDetailAction()

    data object tapAddToCalendar : LessonDetailAction()

    data object tapOpenMaps : LessonDetailAction()

    /**
     * Takes only the courseAcademyClass subtype, unlike proceedToPayment, which accepts any
     * AcademyClassModel.
     */
    data class proceedToSummary(val courseClass: AcademyClassModel.courseAcademyClass) : LessonDetailAction()

    data class proceedToPayment(val academyClass: AcademyClassModel) : LessonDetailAction()

    data object tapCancelEnrollment : LessonDetailAction()

    data object tapConfirmCancelEnrollment : LessonDetailAction()

    /**
     * param is nullable, so a handler must be able to show the alert without an argument.
     */
    data class showRestrictionAlert(
        val stringRes: Int,
        val param: String?,
    ) : LessonDetailAction()

    data object showBookPrivateClassConfirmation : LessonDetailAction()

    data class sentRestrictionAlertEvent(
        val lesson: AcademyClassModel,
        val reasons: List<CheckClassRestrictionUseCase.ClassReason>,
    ) : LessonDetailAction()

    /**
     * The callback is a lambda field, so the generated equals compares it by reference. Two
     * instances with the same sportName but separate lambdas are not equal.
     */
    data class showStartLevellingAlert(
        val sportName: String,
        val proceedToStartSurvey: () -> Unit,
    ) : LessonDetailAction()

    data class proceedToStartLevelSurvey(val sportId: SportId) : LessonDetailAction()

    data object shareMessage : LessonDetailAction()

    data object tapPay : LessonDetailAction()

    data object tapRegister : LessonDetailAction()

    data object resendConfirmation : LessonDetailAction()

    data object dismiss : LessonDetailAction()
}
