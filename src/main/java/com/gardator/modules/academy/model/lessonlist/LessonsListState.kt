/*
 * Holds the whole lessons list screen state: the filter bar, the current content variant and the
 * selected LessonsTab.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.modules.academy.presenter.lessonslist.LessonsTab
import com.gardator.modules.academy.view.components.lessonslist.FilterBarViewItem
import com.gardator.mozart.architecture.mvi.ViewState

data class LessonsListState(
    val filters: FilterBarViewItem,
    val content: LessonsListStateContent,
    val tabSelected: LessonsTab
) : ViewState
