/*
 * Feed paging cursor. Each with-method returns a changed copy and leaves the original untouched.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class FeedPaginationOptions(
    val lastPostId: Id? = null,
    val size: Int? = null
) {
    fun withLastPostId(lastPostId: Id?) = copy(lastPostId = lastPostId)
    fun withSize(size: Int?) = copy(size = size)
}
