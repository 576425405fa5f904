/*
 * Three possible outcomes of academy tab work: both loaded lists together, the chip that became
 * selected, or a failure that carries no detail.
 */
package com.gardator.modules.academy.view

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class TenantAcademyTabActionResult : ActionResult {
    data class coursesAndLessonsLoaded(
        val courses: List<AcademyCourseModel>,
        val lessons: List<AcademyClassModel>
    ) : TenantAcademyTabActionResult()

    data class chipSelected(val chip: TenantAcademyTabViewState.LoadedState.ChipIndex) :
        TenantAcademyTabActionResult()

    /**
     * The error case is a data object, so every failure is the same value and gives no cause.
     */
    data object error : TenantAcademyTabActionResult()
}
