/*
 * Picks the VoucherDiscount subtype from the lowercased type field and reads the matching amount,
 * percentage or units field; any other type throws notMappable.
 */
@file:JvmName("VoucherDiscountKt")

package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject

fun VoucherDiscount(json: JSONObject): VoucherDiscount {
    return when (json.getString("type").lowercase()) {
        "amount" -> VoucherDiscount.amount(Price(json.getAny("amount_off")))
        "percentage" -> VoucherDiscount.percentage(json.getDouble("percentage_off"))
        "gift" -> VoucherDiscount.gift(json.getDouble("units_off"))
        else -> throw AnemoneException.notMappable
    }
}
