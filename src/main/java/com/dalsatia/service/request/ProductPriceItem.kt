/*
 * One entry of a price fetch, exposing its request fields as params.
 */
package com.dalsatia.service.request

interface ProductPriceItem {
    val params: Map<String, Any>
}
