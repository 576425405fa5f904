/*
 * Builds a fully detailed AcademyClassModel from one of two back ends. Open lessons come from the
 * activity service. Course and private classes come from the academy class service and gain their
 * course and family members, and course classes also gain a per-user price. The course, family and
 * price steps each absorb their own failures, so the caller still gets a less detailed model; a
 * missing session or a failed class fetch still rejects.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.academy.FamilyMemberInformation
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.AcademyClassCustomPriceOptions
import com.gardator.foundation.extension.toPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.fetchUserTenantProfile

/**
 * Loads full class detail. The family-member lookup is a constructor parameter defaulting to
 * fetchUserTenantProfile, so it can be swapped out.
 */
internal class GetAcademyClassDetailUseCase(
    private val activityService: IActivityService,
    private val academyClassService: IAcademyClassService,
    private val userService: IUserService,
    private val getUserTenantProfileOperator: (userId: Id, tenantId: TenantId, academyClassService: IAcademyClassService) -> Promise<List<FamilyMemberInformation>> = ::fetchUserTenantProfile
) : IGetAcademyClassDetailUseCase {

    /**
     * Open classes are reloaded through the activity service; course and private classes take the
     * user-scoped path, which rejects when no session exists.
     */
    override fun getClassDetail(academyClass: AcademyClassModel): Promise<AcademyClassModel> {
        return if (academyClass is AcademyClassModel.openAcademyClass) {
            getLessonDetail(academyClass.id)
        } else getClassDetailForUser(academyClass.id)
    }

    /**
     * Only TypeLesson.lesson takes the activity-service path; any other type, such as the
     * academyClass used after unsubscribing, takes the user-scoped path.
     */
    override fun getClassDetailByIdAndType(id: String, type: TypeLesson): Promise<AcademyClassModel> {
       return when (type) {
            TypeLesson.lesson -> getLessonDetail(Id(id))
            else -> getClassDetailForUser(Id(id))
        }
    }

    /**
     * The session user may be null and is passed to the mapper as is, so an open lesson still
     * loads without a signed-in user.
     */
    private fun getLessonDetail(lessonId: Id): Promise<AcademyClassModel> = activityService
        .fetchLesson(lessonId).map { lesson ->
            lesson.toAcademyClassModel(userService.observeUserSession().value)
        }

    private fun getClassDetailForUser(classId: Id): Promise<AcademyClassModel> {

        // The return inside run exits the whole method, so a rejected promise is returned before
        // any service call.
        val userId = userService.observeUserSession().value ?: run {
            return Promise(AnemoneException.generic("UserId not found"))
        }

        // A missing courseSummary course id becomes a denied rejection; that, or a failed course
        // fetch, is caught by the outer thenReturn, which falls back to a model built from the
        // class alone. A failed family lookup only becomes an empty list. Afterwards only
        // courseAcademyClass results get a calculated price, and open and private models pass
        // through unchanged.
        return academyClassService.fetchLesson(classId).flatMap { academyClass ->
            (academyClass.courseSummary?.courseId.toPromise(AnemoneException.denied))
                .flatMap { classId ->
                    academyClassService.fetchCourse(classId)
                }
                .flatMap { course ->
                    whenAll(
                        Promise(course),
                        getUserTenantProfileOperator(userId, course.tenant.tenantId, academyClassService).thenReturn(
                            emptyList()
                        )
                    )
                }
                .map { (course, listOfFamilyMembers) ->
                    academyClass.toAcademyClassModel(
                        userId = userId,
                        course = course.toCourseModel(userService.observeUserSession().value, listOfFamilyMembers),
                        familyMembers = listOfFamilyMembers
                    )
                }.thenReturn(academyClass.toAcademyClassModel(userId = userId))
        }.flatMap { academyClassModel ->
            when (academyClassModel) {
                is AcademyClassModel.courseAcademyClass ->
                    getAcademyClassPrice(academyClassModel, userId).map { price ->
                        academyClassModel.copy(calculatedPrice = price)
                    }

                is AcademyClassModel.openAcademyClass,
                is AcademyClassModel.privateAcademyClass -> Promise(academyClassModel)
            }
        }
    }

    /**
     * Never rejects: an enrolled user throws inside onFulfilled to skip the fetch, and
     * thenReturn(null) turns that, or a failed fetch, into null.
     */
    private fun getAcademyClassPrice(
        academyClass: AcademyClassModel,
        userId: Id
    ): Promise<Price?> = Promise(Unit).onFulfilled {
        if (academyClass.hasMatchingPlayer()
        ) throw AnemoneException.generic("Enrolled in class")
    }.flatMap {
        // Scoped to one user and one class, so only the first entry is read: with priceInfo for
        // users A and B and userId B, B's price is returned, or null if none match.
        academyClassService.fetchClassesCustomPrices(
            AcademyClassCustomPriceOptions(
                userIds = listOf(userId),
                classIds = listOf(academyClass.id)
            )
        )
    }.map { prices ->
        // Get the first price
        prices.firstOrNull()?.priceInfo?.firstOrNull { it.userId == userId }?.price
    }.thenReturn(null)
    // Return null on failure
}
