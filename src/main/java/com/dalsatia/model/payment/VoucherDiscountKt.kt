/*
 * Builds a VoucherDiscount from JSON by its case-insensitive type field, reading amount_off,
 * percentage_off or units_off; any other type throws AnemoneException.notMappable.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.fromAny

fun fromJson(json: JSONObject): VoucherDiscount {
    val type = json.getString("type").lowercase()
    when (type) {
        "amount"     -> return VoucherDiscount.amount(fromAny(json.getAny("amount_off") ))
        "percentage" -> return VoucherDiscount.percentage(json.getDouble("percentage_off"))
        "gift"       -> return VoucherDiscount.gift(json.getDouble("units_off"))
        else         -> throw AnemoneException.notMappable
    }
}
