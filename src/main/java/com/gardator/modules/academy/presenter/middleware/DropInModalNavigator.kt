/*
 * Routes the drop-in modal's add-to-calendar and checkout taps to a shared class-detail navigator.
 * It produces no results and keeps no state of its own. Each tap reads the class from the
 * presenter at the moment of the tap and hands it to the navigator, which owns the intent,
 * navigation and outgoing handling.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.model.dropinmodal.DropInModalAction
import com.gardator.modules.academy.model.dropinmodal.DropInModalState
import com.gardator.modules.academy.presenter.dropinmodal.DropInModalPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * Handles [DropInModalAction.tapAddToCalendar] and [DropInModalAction.tapCheckout] through [AcademyClassDetailActionsNavigator]
 */
internal class DropInModalNavigator(
        externalIntentProvider: AcademyIntentProvider.External,
        internalIntentProvider: AcademyIntentProvider.Internal,
        navigationManager: INavigationManager,
        outgoingManager: IOutgoingManager
) : MVIMiddleware<DropInModalState, DropInModalAction, NoActionResult>() {

    /**
     * Built once from the constructor dependencies, which are not kept as fields, and every tap
     * reuses this instance.
     */
    private val actionsNavigator = AcademyClassDetailActionsNavigator(
            externalIntentProvider = externalIntentProvider,
            internalIntentProvider = internalIntentProvider,
            navigationManager = navigationManager,
            outgoingManager = outgoingManager
    )

    override fun onAction(action: DropInModalAction, presenter: MVIPresenter<DropInModalState, DropInModalAction, NoActionResult>) {
        when (action) {
            DropInModalAction.tapAddToCalendar -> addToCalendar(presenter)
            DropInModalAction.tapCheckout -> checkout(presenter)
        }
    }

    private fun addToCalendar(presenter: MVIPresenter<DropInModalState, DropInModalAction, NoActionResult>) {
        // The class is only reachable through the concrete DropInModalPresenter; with any other
        // presenter the tap is dropped without effect.
        if (presenter !is DropInModalPresenter) return
        // While academyClass is null nothing happens, so a tap before the class is available is
        // lost rather than queued.
        presenter.academyClass?.let { actionsNavigator.addToCalendar(it) }
    }

    private fun checkout(presenter: MVIPresenter<DropInModalState, DropInModalAction, NoActionResult>) {
        if (presenter !is DropInModalPresenter) return
        // Same guards as addToCalendar: both the presenter type and a non-null academyClass are
        // needed before payment is opened.
        presenter.academyClass?.let { actionsNavigator.openClassPayment(it) }
    }
}
