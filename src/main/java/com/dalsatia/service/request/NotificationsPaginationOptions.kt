/*
 * Holds an optional last-seen id and page size for notification paging; each with* call returns a
 * changed copy.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class NotificationsPaginationOptions(
    val lastId: Id? = null,
    val size: Int? = null,
) {
    fun withLastId(lastId: Id?): NotificationsPaginationOptions = copy(lastId = lastId)
    fun withSize(size: Int?): NotificationsPaginationOptions = copy(size = size)
}
