/*
 * Holds either the last badge request's data or noData, whose type argument is fixed to Any.
 */
package com.gardator.common_utils.communicators

sealed class LastBadgeRequestStatus<LastRequestFilterType> {

    data class lastRequest<FilterType>(val data: LastBadgeRequestData<out FilterType>): LastBadgeRequestStatus<FilterType>()
    object noData: LastBadgeRequestStatus<Any>()
}
