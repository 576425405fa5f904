/*
 * Checks whether a user's gender and level let them join a class, returning a CanUserJoin that
 * names the reasons.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.dalsatia.model.people.Gender
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.presenter.CanUserJoin
import com.gardator.modules.academy.presenter.Reason
import com.gardator.modules.academy.presenter.overrideWith
import com.gardator.modules.academy.presenter.plus

class CheckClassRestrictionUseCase {

    enum class ClassReason : Reason {
        genderMissing, genderNotFit,
        levelNotFit, levelMissing;

        /**
         * Every reason blocks joining.
         */
        override val isBlocking: Boolean = true
    }

    fun checkRestriction(
        academyClass: AcademyClassModel,
        userGender: Gender,
        userLevel: Double?
    ): CanUserJoin<ClassReason> {
        // Gender counts as missing only when the class is invitation-only and the user's gender is
        // hidden.
        val genderResult = CanUserJoin.of(academyClass.isGenderAllowed(userGender), ClassReason.genderNotFit)
            .overrideWith(
                CanUserJoin.of(!academyClass.isInvitationOnly() || userGender != Gender.hidden, ClassReason.genderMissing)
            )

        // Level counts as missing only when it is null and the class does not accept a null level.
        val levelResult = CanUserJoin.of(academyClass.isLevelAllowed(userLevel), ClassReason.levelNotFit)
            .overrideWith(
                CanUserJoin.of(userLevel != null || academyClass.isLevelAllowed(null), ClassReason.levelMissing)
            )

        // The gender and level results are combined into the single answer.
        return genderResult + levelResult
    }
}
