/*
 * Result carrying the chosen option id, which may be null.
 */
package com.gardator.modules.academy.model.filters

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class FilterSelectionResult : ActionResult {
    data class onFilterSelected(val id: String?) : FilterSelectionResult()
}
