package com.gardator.modules.academy.presenter.coursedetail

import com.gardator.foundation.extension.any
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

fun isCourseBookable(
    angularClasses: List<AcademyClassModel>,
    course: AcademyCourseModel,
    clock: IClock
): Boolean {
    return areThereClassesToOpenForRegistration(angularClasses, course, clock)
}

private fun areThereClassesToOpenForRegistration(
    angularClasses: List<AcademyClassModel>,
    course: AcademyCourseModel,
    clock: IClock
): Boolean{
    // True only with the full-class enrollment restriction on and a class that starts strictly after now and is full;
    // an empty class list gives false.
    return course.restrictionsConfiguration.isRestrictiveFullClassEnrollment
            && angularClasses.any{ angularClass ->
                angularClass.startDate > clock.now()
                        && angularClass.isFull()
            }
}
