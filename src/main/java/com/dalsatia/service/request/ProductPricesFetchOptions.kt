/*
 * Wraps price items into one map whose "items" key lists each item's params in the original order.
 */
package com.dalsatia.service.request

data class ProductPricesFetchOptions(
    val items: List<ProductPriceItem>
) {
    fun toParams(): Map<String, Any> =
        mapOf(
            "items" to items.map { option -> option.params }
        )
}
