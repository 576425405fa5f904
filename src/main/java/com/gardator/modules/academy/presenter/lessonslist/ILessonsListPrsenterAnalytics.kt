/*
 * Lets the lessons list presenter expose its current search type for analytics.
 */
package com.gardator.modules.academy.presenter.lessonslist

import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent

interface ILessonsListPrsenterAnalytics {
    val searchType: LessonsListStateContent.SearchType
}
