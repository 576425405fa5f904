/*
 * Lists the outcomes of lesson-detail actions as a closed set of ActionResult subtypes, so a
 * `when` over them can be exhaustive and must change whenever a subtype is added.
 */
package com.gardator.modules.academy.model.lessondetail

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LessonDetailResult : ActionResult {
    /**
     * A separate type from showError, so a failed lesson load can be handled apart from other
     * exceptions.
     */
    data class loadLessonByIdFailed(val error: Exception) : LessonDetailResult()
    data class showError(val error: Exception) : LessonDetailResult()
    data class showErrorMessage(val error: String) : LessonDetailResult()
    data class lessonLoaded(val lesson: AcademyClassModel) : LessonDetailResult()
    data class showMessage(val message: String) : LessonDetailResult()
    /**
     * Delivers the coach and the sport id together in one result.
     */
    data class loadedCoachDetail(val coach: User, val sport: SportId) : LessonDetailResult()
    data class loadedTenantDetail(val tenant: Tenant) : LessonDetailResult()
}
