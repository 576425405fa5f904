/*
 * Shows a drop-in class modal whose state is mapped once from the class at construction and never
 * changes. It passes no locale, so prices are formatted with the mapper's null default.
 */
package com.gardator.modules.academy.presenter.dropinmodal

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.model.dropinmodal.DropInModalAction
import com.gardator.modules.academy.model.dropinmodal.DropInModalState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult

internal class DropInModalPresenter(
        val academyClass: AcademyClassModel.courseAcademyClass
) : MVIPresenter<DropInModalState, DropInModalAction, NoActionResult>(
        initialState = academyClass.toDropInModalState()
) {
    override fun performAction(
            action: DropInModalAction,
            results: (NoActionResult) -> Unit
    ) {
        // The drop-in modal has no actions to handle.
    }

    override fun reduce(
            currentViewState: DropInModalState,
            result: NoActionResult
    ): DropInModalState {
        // Actions produce no results, so this only returns the state it was given.
        return currentViewState
    }
}
