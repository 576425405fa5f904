/*
 * Unregisters the signed-in user, with a separate path for each AcademyClassModel kind. Open
 * classes go through the activity service. Course classes are unsubscribed through the academy
 * class service and then reloaded through the class detail use case, and private classes are
 * refused. Only the course path reports its errors as UnregisterFromClassError.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.toPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson

internal class UnregisterFromClassUseCase(
    private val academyClassService: IAcademyClassService,
    private val getClassDetailUseCase: IGetAcademyClassDetailUseCase,
    private val activityService: IActivityService,
    private val userService: IUserService
) : IUnregisterFromClassUseCase {

    /**
     * Read from the session on every access, so it follows the current user and is null when
     * nobody is signed in.
     */
    private val currentUserId: Id?
        get() = userService.observeUserSession().value

    override fun unregisterFromLesson(lesson: AcademyClassModel): Promise<AcademyClassModel> {
        return when(lesson) {
            is AcademyClassModel.openAcademyClass -> {
                // Open classes go through unregisterLesson, and the result is mapped with the current
                // user id.
                activityService.unregisterLesson(lesson.id).map { closeLessonResult ->
                    closeLessonResult.toAcademyClassModel(currentUserId)
                }
            }

            is AcademyClassModel.courseAcademyClass -> {
                // A missing user becomes a denied rejection before any unsubscribe call. On
                // success the class is reloaded by the registration id as TypeLesson.academyClass,
                // which fetches the course, family members and price again.
                currentUserId.toPromise(AnemoneException.denied).flatMap { userId ->
                    academyClassService.unsubscribeFromClass(lesson.id, userId)
                }.flatMap { registration ->
                    getClassDetailUseCase.getClassDetailByIdAndType(
                        id = registration.id.value,
                        TypeLesson.academyClass)
                }.thenFlat {
                    // Any failure is reported as a failed unregistration
                    Promise(UnregisterFromClassError.unregisterFromCourseClassFailed)
                }
            }

            is AcademyClassModel.privateAcademyClass -> {
                // Private classes cannot be left through this use case, so the result is always a
                // denied rejection.
                Promise(AnemoneException.denied)
            }
        }
    }
}
