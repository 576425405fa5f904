/*
 * Posts AcademyEvent notifications for the tenant academy tab and does nothing with the presenter,
 * its state or results. onAction filters down to the event actions and maps each one to a post.
 * Course and lesson taps carry the tapped item and its position, chip selection goes through
 * handleChipSelected, and the two see-all taps post fixed events.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.modules.academy.view.TenantAcademyTabActionResult
import com.gardator.modules.academy.view.TenantAcademyTabViewAction
import com.gardator.modules.academy.view.TenantAcademyTabViewEventAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class TenantDetailAcademyEventsMiddleware(
    private val appEventManager: IAppEventManager
) :
    MVIMiddleware<TenantAcademyTabViewState, TenantAcademyTabViewAction, TenantAcademyTabActionResult>() {

    override fun onAction(action: TenantAcademyTabViewAction, presenter: MVIPresenter<TenantAcademyTabViewState, TenantAcademyTabViewAction, TenantAcademyTabActionResult>) {

        // Only actions that also implement TenantAcademyTabViewEventAction reach the when below.
        if (action !is TenantAcademyTabViewEventAction) return

        // For course and lesson taps a null data posts nothing, so a tap on an item without data
        // is not recorded.
        when (action) {
            is TenantAcademyTabViewAction.sendTapCourseEvent -> action.data?.let { course ->
                appEventManager.post(
                    AcademyEvent.clickedCourseInClubDetail(
                        course,
                        action.position
                    )
                )
            }

            is TenantAcademyTabViewAction.sendTapLessonEvent -> action.data?.let { lesson ->
                appEventManager.post(
                    AcademyEvent.clickedLessonInClubDetail(
                        lesson,
                        action.position
                    )
                )
            }

            is TenantAcademyTabViewAction.sendSelectFilterEvent -> handleChipSelected(action.chip)

            TenantAcademyTabViewAction.sendSeeAllCoursesEvent -> appEventManager.post(AcademyEvent.seeAllCoursesTapped)

            TenantAcademyTabViewAction.sendSeeAllLessonsEvent -> appEventManager.post(AcademyEvent.seeAllLessonsTapped)
        }
    }

    /**
     * Translates the selected chip into its filter-tapped event; the chip value itself is not
     * sent, only which event is posted.
     */
    private fun handleChipSelected(chip: TenantAcademyTabViewState.LoadedState.ChipIndex) {
        when (chip) {
            TenantAcademyTabViewState.LoadedState.ChipIndex.courses -> appEventManager.post(
                AcademyEvent.filterCoursesTapped
            )
            TenantAcademyTabViewState.LoadedState.ChipIndex.lessons -> appEventManager.post(
                AcademyEvent.filterLessonsTapped
            )
        }
    }
}
