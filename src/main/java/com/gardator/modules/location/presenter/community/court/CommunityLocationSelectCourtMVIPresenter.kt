/*
 * Presenter that passes court-selection view actions straight out to callbacks supplied by its
 * owner. A selected court goes to courtSelectedCallback, and an add request goes to the optional
 * addCourtCallback. performAction never emits a result, and reduce returns the state it is given,
 * so the view state stays at initialState.
 */
package com.gardator.modules.location.presenter.community.court

import com.dalsatia.model.location.Court
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtViewAction
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtViewState
import com.gardator.mozart.architecture.mvi.ActionResult
import com.gardator.mozart.architecture.mvi.MVIPresenter

class CommunityLocationSelectCourtMVIPresenter(
    initialState: CommunityLocationSelectCourtViewState,
    private val courtSelectedCallback: (court: Court) -> Unit,
    private val addCourtCallback: (() -> Unit)?,
) : MVIPresenter<
        CommunityLocationSelectCourtViewState,
        CommunityLocationSelectCourtViewAction,
        CommunityLocationSelectCourtActionResult>(initialState) {



    override fun performAction(
        action: CommunityLocationSelectCourtViewAction,
        results: (CommunityLocationSelectCourtActionResult) -> Unit
    ) {
        // Used as an expression so the when has to be exhaustive
        when (action) {
            // When no add callback was supplied, this action does nothing.
            CommunityLocationSelectCourtViewAction.addCourt -> addCourtCallback?.let { it()}
            is CommunityLocationSelectCourtViewAction.didSelectCourt -> (action.item.value as? Court)?.let{ courtSelectedCallback(it)}
        }.apply {  }
    }

    override fun reduce(
        currentViewState: CommunityLocationSelectCourtViewState,
        result: CommunityLocationSelectCourtActionResult
    ): CommunityLocationSelectCourtViewState {
        return currentViewState
    }


}
