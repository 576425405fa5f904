/*
 * Maps an open academy class to the lesson type and every other class variant to the academy class
 * type.
 */
package com.gardator.modules.academy.domainmodel.common

import com.gardator.modules.academy.domainmodel.AcademyClassModel

fun AcademyClassModel.toTypeLesson(): TypeLesson {
    return if (this is AcademyClassModel.openAcademyClass) TypeLesson.lesson
    else TypeLesson.academyClass
}
