/*
 * Gives courses their user-specific prices. It requests one bill preview per eligible course,
 * waits for all of them, and copies the first bill's price into calculatedPrice. Courses without a
 * price stay unchanged, and a failure returns the input list.
 */
package com.gardator.modules.academy.interactor

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

class GetCoursesCustomPricesUseCase(
    private val userService: IUserService,
    private val academyClassService: IAcademyClassService
) : IGetCoursesCustomPricesUseCase {

    override fun fetchCustomPrices(courses: List<AcademyCourseModel>): Promise<List<AcademyCourseModel>> {
        return loadCoursePrices(courses)
            .map { applyCustomPrices(courses, it) }
            .thenReturn(courses)
    }

    private fun applyCustomPrices(courses: List<AcademyCourseModel>, prices: List<Pair<Id, CourseBill?>>) =
        courses.map {
            // Courses are matched by id value; a course with no bill, or a bill with no price, is
            // kept as it is.
            prices.firstOrNull { price -> price.first.value == it.courseId }?.second?.price
                ?.let { customPrice -> it.copy(calculatedPrice = customPrice) }.orDefault(it)
        }

    private fun loadCoursePrices(courses: List<AcademyCourseModel>): Promise<List<Pair<Id, CourseBill?>>> {
        // With no user session there are no prices, so every course comes back unchanged.
        val userId = userService.observeUserSession().value ?: return Promise(emptyList())

        // Keeps only courses that have a price configuration and no registration for the user.
        // Example: A is priced and unregistered, B is registered; only A's preview is requested. A
        // failed preview counts as no bill.
        return courses.filterNot { !it.hasPriceConfiguration() || it.hasRegistrationForUser() }
            .map {
                academyClassService.fetchCourseBillsPreview(Id(it.courseId), userId)
                    .thenReturn(emptyList())
                    .map { list -> Pair(Id(it.courseId), list.firstOrNull()) }
            }
            .whenAll()
    }
}
