/*
 * Puts a lessons list into a load-more state. Only loaded course or lesson data is copied, with
 * the load-more button hidden and isLoading set. Every other content is returned unchanged.
 */
package com.gardator.modules.academy.model.lessonlist

internal fun LessonsListState.withLoadingContent(): LessonsListState {
    return when (val content = content) {
        is LessonsListStateContent.loadedData -> copy(content = content.withLoadingData())
        // The empty, login-required, error and loading states have no loaded data, so the state
        // itself is returned.
        LessonsListStateContent.emptyPublicLessons,
        LessonsListStateContent.emptyUserLessons,
        LessonsListStateContent.loginRequired,
        is LessonsListStateContent.error,
        LessonsListStateContent.loading -> this
    }
}

fun LessonsListStateContent.loadedData.withLoadingData(): LessonsListStateContent {
    return when (this) {
        is LessonsListStateContent.loadedData.courses -> copy(showLoadMoreButton = false, isLoading = true)
        is LessonsListStateContent.loadedData.lessons -> copy(showLoadMoreButton = false, isLoading = true)
    }
}
