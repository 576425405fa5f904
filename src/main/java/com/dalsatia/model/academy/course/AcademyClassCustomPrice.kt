/*
 * Per-user custom prices for one academy class, read from JSON: the class id comes from
 * academy_class_id, the base price is converted by fromAny, and each price_infos entry becomes an
 * AcademyClassPriceInfo.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

data class AcademyClassCustomPrice (
    val id: Id,
    private val basePrice: Price,
    val priceInfo: List<AcademyClassPriceInfo> ) : JSONMappable () {

    /**
     * Nothing here catches exceptions, so an exception from any price_infos entry aborts the whole
     * object.
     */
    constructor(json: JSONObject) : this (
        id = Id(json.getAny("academy_class_id")),
        basePrice = fromAny(json.getAny("base_price")),
        priceInfo = json.getJSONArray("price_infos").mapNotNull { parseAcademyClassPriceInfo(it)}
    )

    companion object {
        private fun parseAcademyClassPriceInfo(it: JSONObject): AcademyClassPriceInfo {
            return  AcademyClassPriceInfo(it)
        }
    }
}
