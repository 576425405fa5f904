/*
 * Holds optional page and size, adding query keys only for values that are set.
 */
package com.dalsatia.service.request

data class PaginationOptions(
    val page: Int? = null,
    val size: Int? = null,
) {
    fun toQueryMap(): Map<String, Any> = buildMap {
        page?.let { put("page", it) }
        // Inside buildMap a bare size would read the map's own size, so the receiver is qualified.
        this@PaginationOptions.size?.let { put("size", it) }
    }

    fun withPage(page: Int?): PaginationOptions = copy(page = page)
    fun withSize(size: Int?): PaginationOptions = copy(size = size)
}
