/*
 * Describes untyped activity and item lists, loading and has-more flags, an activity type and a
 * filter that can be read and replaced.
 */
package com.gardator.common_utils.interactor

import com.gardator.common_utils.model.ActivityType

interface IActivityListInteractor {
    fun activities(): List<*>
    fun items(): List<*>
    fun isLoading(): Boolean
    fun hasMore(): Boolean
    fun getActivityType(): ActivityType
    fun getFilters(): ActivityListInteractorFilter
    fun setFilters(value: ActivityListInteractorFilter)
}
