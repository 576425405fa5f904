/*
 * Holds the immutable course detail screen state as a `ViewState`. Each change produces a new copy
 * through the data-class `copy` rather than mutating fields.
 */
package com.gardator.modules.academy.model.coursedetail

import com.gardator.mozart.architecture.mvi.ViewState

data class CourseDetailState(
    val isLoading: Boolean,
    val selectedTab: CourseClassTab,
    val tabs: List<String>,
    val informationTab: CourseClassInformationTabViewItem?,
    val classesTab: CourseDetailClassesTabViewItem?,
    val mainButton: CourseDetailMainButtonViewItem?
) : ViewState {
    companion object {
        /**
         * Starts idle on the information tab with no tabs, and leaves every section and the main
         * button null until content arrives.
         */
        fun initialState() = CourseDetailState(
            isLoading = false,
            selectedTab = CourseClassTab.information,
            tabs = emptyList(),
            informationTab = null,
            classesTab = null,
            mainButton = null
        )
    }

    /**
     * Like `withClassesTab`, this returns a copy that changes only this field and keeps loading,
     * tabs and the other sections as they were.
     */
    fun selectTab(selectedTab: CourseClassTab) = copy(
        selectedTab = selectedTab
    )

    fun withClassesTab(content: CourseDetailClassesTabViewItem) = copy(
        classesTab = content
    )

}
