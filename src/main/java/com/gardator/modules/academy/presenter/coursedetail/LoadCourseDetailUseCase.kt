/*
 * Loads a course's detail for the signed-in user as one promise chain: fetch the course, map it to
 * a course model with the user's family members, then combine its classes, priced per user where
 * applicable, with the user's bills. Family members, custom prices and bills each fall back to an
 * empty list through thenReturn, so their failures still give a result. A missing session, a
 * failed course fetch or a failed lesson fetch is not recovered here.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.FamilyMemberInformation
import com.dalsatia.model.academy.course.AcademyClassCustomPrice
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.AcademyClassCustomPriceOptions
import com.dalsatia.service.request.AcademyClassFetchOptionsBuilder
import com.gardator.foundation.extension.nullIfEmpty
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.domainmappers.toAcademyClassModel
import com.gardator.modules.academy.domainmappers.toCourseModel
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.gardator.modules.academy.presenter.fetchUserTenantProfile

class LoadCourseDetailUseCase(
    private val userService: IUserService,
    private val academyClassesService: IAcademyClassService,
    private val getUserTenantProfileOperator: (Id, TenantId, IAcademyClassService) -> Promise<List<FamilyMemberInformation>> = ::fetchUserTenantProfile,
    private val clock: IClock = Clock
): ILoadCourseDetailUseCase {

    /**
     * Bills come from the registrations whose player is the current user, across complete, active
     * and future registrations. There is one fetch per registration ID, and the results are
     * flattened into one list.
     */
    private fun getBillsPromise(course: AcademyCourseModel, userId: Id): Promise<List<CourseBill>> {
        // Falls back to fetching the user's course bills when there are no own registrations
        val billsPromise: Promise<List<CourseBill>>? = (course.completeRegistrations + course.activeRegistrations + course.futureRegistrations)
            .filter { it.player.isUserMe() }
            .mapNotNull { it.registrationId }
            .nullIfEmpty()
            ?.let { registrationsId ->
                registrationsId.map { academyClassesService.fetchCourseBills(Id(course.courseId), Id(it)) }.whenAll()
                    .map { promiseResult -> promiseResult.flatten() }
            }

        // Bills are sorted by ascending due date. If either fetch path fails, the result is an
        // empty list rather than a rejection.
        return (billsPromise ?: academyClassesService.fetchCourseBillsPreview(Id(course.courseId), userId))
            .map { it.sortedBy { bill -> bill.dueDate } }
            .thenReturn(listOf())
    }

    private fun getClassesPricesPromise(course: AcademyCourseModel, courseClasses: List<AcademyClass>, userId: Id): Promise<Pair<List<AcademyClass>, List<AcademyClassCustomPrice>>>{
        // Starting from a resolved Unit lets the guard below throw inside the chain. Its rejection
        // and any price fetch failure both end at thenReturn, which gives the classes with no
        // prices.
        return Promise(Unit)
            .onFulfilled {
                // Custom prices are requested only when the course has a price configuration, the
                // user has no registration and there is at least one class; otherwise
                // noCustomPrices is thrown.
                if(course.hasPriceConfiguration()
                    && course.hasRegistrationForUser().not()
                    && courseClasses.isNotEmpty()
                ) { Unit }
                else { throw LoadCourseDetailException.noCustomPrices }
            }
            .flatMap {
                academyClassesService.fetchClassesCustomPrices(
                    AcademyClassCustomPriceOptions(
                        userIds = listOf(userId),
                        classIds = courseClasses.map { clazz -> clazz.id }
                    )
                )
            }.map {
                courseClasses to it
            }.thenReturn(courseClasses to listOf())
    }

    private fun getCourseClassesPromise(
        userId: Id,
        course: AcademyCourseModel,
        familyMembers: List<FamilyMemberInformation>
        ): Promise<List<AcademyClassModel>> {
        val academyClassOptions =  AcademyClassFetchOptionsBuilder()
            .setCourseId(Id(course.courseId))
            .build()

        // Lessons are fetched by course ID only. Unlike prices and bills, a failure here is not
        // replaced with a default.
        return academyClassesService.fetchLessons(academyClassOptions, null, null)
            .flatMap { classes -> getClassesPricesPromise(course, classes, userId) }
            .map { (classes, prices) ->
                classes.map { ac ->
                    val price = prices.firstOrNull { price -> price.id == ac.id}?.priceInfo?.firstOrNull()?.price
                    // Each class takes the first price entry of the custom price whose ID matches
                    // its own. With no match, or an empty price list, the price passed is null.
                    return@map ac.toAcademyClassModel(userId, course, price, familyMembers)
                }
            }
    }

    private fun getCourseModelPromise(userId: Id, course: Course): Promise<Pair<AcademyCourseModel, List<FamilyMemberInformation>>>{
        // If the profile fetch fails, the course model is built without family members and paired
        // with an empty list.
        return getUserTenantProfileOperator(userId, course.tenant.tenantId, academyClassesService)
            .map { familyMembers -> course.toCourseModel(userId, familyMembers, clock) to familyMembers }
            .thenReturn ( course.toCourseModel(userId, clock = clock) to listOf() )
    }

    private fun loadCourseParts(
        userId: Id,
        courseFamilyMembersPair: Pair<AcademyCourseModel, List<FamilyMemberInformation>>
    ): Promise<LoadCourseDetailResult> {
        val (course, familyMembers) = courseFamilyMembersPair

        // Classes and bills are combined into one result. containsFullClasses is recomputed from
        // the loaded classes and the injected clock, not taken from the fetched course.
        return whenAll(
            getCourseClassesPromise(userId, course, familyMembers),
            getBillsPromise(course, userId)
        ).map { (courseClasses, bills) ->
            val bookableCourse = course.copy(
                containsFullClasses = isCourseBookable(
                    angularClasses = courseClasses,
                    course = course,
                    clock = clock
                )
            )
            return@map LoadCourseDetailResult(
                course = bookableCourse,
                classes = courseClasses,
                userBills = bills
            )
        }
    }

    override fun loadCourseDetail(courseId: Id): Promise<LoadCourseDetailResult> {
        // Without a user ID in the current session value, a rejected promise is returned and
        // nothing is fetched.
        val userId = userService.observeUserSession().value
            ?: return Promise(AnemoneException.generic("UserId not found"))

        // Each step needs the previous output: the model depends on the fetched course, and
        // classes and bills depend on the model.
        return academyClassesService.fetchCourse(courseId)
            .flatMap { course -> getCourseModelPromise(userId, course) }
            .flatMap { courseFamilyMembersPair -> loadCourseParts(userId, courseFamilyMembersPair) }
    }
}
