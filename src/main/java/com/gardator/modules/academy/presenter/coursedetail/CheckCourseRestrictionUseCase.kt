/*
 * Decides whether a user may join a course by checking gender, level, class capacity and start
 * time against the course model, each check paired with a CourseReason. CourseReason marks which
 * of these reasons block joining, and only courseAlreadyStarted does not. The clock is injected so
 * the start check runs against a chosen time, defaulting to Clock.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.model.people.Gender
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.hasStartedBy
import com.gardator.modules.academy.domainmodel.isGenderRestricted
import com.gardator.modules.academy.domainmodel.isLevelRestricted
import com.gardator.modules.academy.domainmodel.isOpenToGender
import com.gardator.modules.academy.domainmodel.isUserLevelAllowed
import com.gardator.modules.academy.presenter.CanUserJoin
import com.gardator.modules.academy.presenter.Reason
import com.gardator.modules.academy.presenter.overrideWith
import com.gardator.modules.academy.presenter.plus

class CheckCourseRestrictionUseCase(private val clock: IClock = Clock) {
    enum class CourseReason: Reason {
        genderMissing, genderNotFit,
        levelNotFit, levelMissing,
        courseAlreadyStarted,
        courseHasFullClasses;

        /**
         * The when has no else branch, so adding a reason will not compile until it is classified
         * here.
         */
        override val isBlocking: Boolean
            get() {
                return when (this) {
                    genderMissing,
                    genderNotFit,
                    levelNotFit,
                    levelMissing,
                    courseHasFullClasses -> true
                    courseAlreadyStarted -> false
                }
            }
    }

    /**
     * Joins four parts with plus: the gender fit check with overrideWith and the genderMissing
     * check, the level fit check with overrideWith and the levelMissing check, the full-classes
     * check, and the started check against clock.now(). The genderMissing condition is false only
     * for a gender-restricted course and Gender.hidden. The levelMissing condition is false only
     * for a null level on a level-restricted course.
     */
    fun checkCourseJoin(
        courseModel: AcademyCourseModel,
        userGender: Gender,
        userLevel: Double?
    ): CanUserJoin<CourseReason> {
        // Gender is allowed
        return CanUserJoin.of(courseModel.isOpenToGender(userGender), CourseReason.genderNotFit) // if the gender fits
            .overrideWith(
                CanUserJoin.of(!courseModel.isGenderRestricted() || userGender != Gender.hidden, CourseReason.genderMissing) // if the course does not need gender or gender is not undisclosed
            ).plus(
                // Level is allowed
                CanUserJoin.of(courseModel.isUserLevelAllowed(userLevel), CourseReason.levelNotFit) // if the level fits
                    .overrideWith(
                        CanUserJoin.of(userLevel != null || !courseModel.isLevelRestricted(), CourseReason.levelMissing) // if the level is not undisclosed
                    )
            ).plus(
                CanUserJoin.of(!courseModel.containsFullClasses, CourseReason.courseHasFullClasses) // if the course does not have full classes
            ).plus(
                CanUserJoin.of(!courseModel.hasStartedBy(clock.now()), CourseReason.courseAlreadyStarted) // if the course has not already started
            )
    }
}
