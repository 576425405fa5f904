/*
 * Renders the academy lessons screen from a LiveData of LessonsListState and turns each user
 * interaction into a LessonsListAction passed to the dispatcher callback. The public
 * LessonsListView forwards to the private LessonsListContent. That function draws a navigation
 * bar, then a tab selector, a filter bar and a body chosen from state.content. Nothing below the
 * navigation bar is drawn until the LiveData holds a value.
 */
package com.gardator.modules.academy.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent
import com.gardator.modules.academy.view.components.lessonslist.CoursesListContentView
import com.gardator.modules.academy.view.components.lessonslist.FilterBar
import com.gardator.modules.academy.view.components.lessonslist.LessonsListContentView
import com.gardator.modules.academy.view.components.lessonslist.LessonsListMessageViewBuilder
import com.gardator.modules.academy.view.components.lessonslist.LoadingLessonsView
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.TabSelectorComponentView

@Composable
private fun LessonsListContent(
    viewState: LiveData<LessonsListState>,
    dispatcher: (LessonsListAction) -> Unit
) {
    // Order matters: tabSelected.rawValue is used as an index into this list, so 0 is the public
    // tab and 1 the user tab. This matches the rawValue == 0 check on the filter bar and the
    // selectTab(index = 0) sent when the user list is empty.
    val tabs = listOf(
        stringResource(R.string.lessons_list_public_tab),
        stringResource(R.string.lessons_list_user_tab)
    )
    // Recomposes whenever the LiveData emits. The value is null while the LiveData has none, which
    // is why everything below is wrapped in let.
    val viewStateValue = viewState.observeAsState()

    GardatorNavigationBar (
        titleText = stringResource(R.string.lessons_list_title),
        navOnClose = { onDismissAction(dispatcher) },
        contentTopPadding = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            viewStateValue.value?.let { state ->
                TabSelectorComponentView(
                    tabs = tabs,
                    selectedIndex = state.tabSelected.rawValue
                ) { where -> dispatcher.invoke(LessonsListAction.selectTab(index = where)) }

                // The filter bar is drawn on both tabs, but only opening filters is limited to the
                // first tab. Clearing filters and opening a filter selector dispatch on either
                // tab.
                FilterBar(
                    viewItem = state.filters,
                    onFilterClick = {
                        // Filters can only be opened from the first tab
                        if (state.tabSelected.rawValue == 0) {
                            dispatcher.invoke(LessonsListAction.openFilters)
                        }
                    },
                    onClearClick = { dispatcher.invoke(LessonsListAction.clearFilters) },
                    onItemClick = { type, value ->
                        dispatcher.invoke(LessonsListAction.openFilterSelector(type, value))
                    }
                )

                // Chooses exactly one body per content case. For example, emptyUserLessons shows a
                // message whose action dispatches selectTab(index = 0), sending the user back to
                // the public tab. The error case reuses the lessons view with an empty list, no
                // spinner and no load-more button.
                when (val content = state.content) {
                    is LessonsListStateContent.loading -> LoadingLessonsView()
                    is LessonsListStateContent.loginRequired -> LessonsListMessageViewBuilder.showComingSoonMessage { dispatcher.invoke(LessonsListAction.showLogin) }
                    is LessonsListStateContent.emptyPublicLessons -> LessonsListMessageViewBuilder.showErrorMessage() { dispatcher.invoke(LessonsListAction.openFilters) }
                    is LessonsListStateContent.emptyUserLessons -> LessonsListMessageViewBuilder.showNoLessonsMessage { dispatcher.invoke(LessonsListAction.selectTab(index = 0)) }
                    is LessonsListStateContent.loadedData.lessons -> LessonsListContentView(
                        items = content.grouped,
                        loading = content.isLoading,
                        canLoadMore = content.showLoadMoreButton,
                        dispatch = dispatcher
                    )
                    is LessonsListStateContent.loadedData.courses -> CoursesListContentView(
                        items = content.list,
                        isLoading = content.isLoading,
                        showLoadNextButton = content.showLoadMoreButton,
                        dispatch = dispatcher
                    )
                    is LessonsListStateContent.error -> LessonsListContentView(
                        items = emptyList(),
                        loading = false,
                        canLoadMore = false,
                        dispatch = dispatcher
                    )
                }
            }
        }
    }
}

/**
 * Close handler for the navigation bar; it only sends dismiss, so what closing does is decided by
 * whoever receives the action.
 */
private fun onDismissAction(dispatcher: (LessonsListAction) -> Unit) {
    dispatcher.invoke(LessonsListAction.dismiss)
}

/**
 * Public entry point; it forwards both arguments unchanged to the private content function.
 */
@Composable
fun LessonsListView(
    viewState: LiveData<LessonsListState>,
    dispatcher: (LessonsListAction) -> Unit
) = LessonsListContent(viewState, dispatcher)
