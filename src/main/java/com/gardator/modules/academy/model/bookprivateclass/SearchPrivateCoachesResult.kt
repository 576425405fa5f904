/*
 * Closed set of action results for the coach search: either loaded coach data, or a newly chosen
 * tab index.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.modules.academy.presenter.bookPrivateClass.GetTenantCoachesResult
import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class SearchPrivateCoachesResult : ActionResult {
    data class coachesLoaded(val data: GetTenantCoachesResult) : SearchPrivateCoachesResult()
    data class tabChanged(val index: Int) : SearchPrivateCoachesResult()
}
