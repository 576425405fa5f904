/*
 * Models the lesson detail screen as either loading or a detail that holds the section views.
 */
package com.gardator.modules.academy.model.lessondetail

import com.gardator.mozart.architecture.mvi.ViewState

sealed class LessonDetailState(val showShareButton: Boolean) : ViewState {
    private val initialState: LessonDetailState = loading
    data object loading : LessonDetailState(showShareButton = false)
    /**
     * showShare feeds the base showShareButton and defaults to false, matching loading.
     */
    data class detail(val showShare: Boolean = false, val sections: LessonDetailSectionViews) : LessonDetailState(showShareButton = showShare)
}
