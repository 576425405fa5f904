/*
 * Maps one payment history entry from JSON into an immutable record, or builds it directly from
 * values. The record holds the id, description, price, charge date, SKU, type and optional sport
 * and product ids. Required keys are read with get* accessors. Both optional ids come from the
 * nested original_transaction_attributes object.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

class Transaction : JSONMappable {
    val id: Id
    val description: String
    val price: Price
    val chargeDate: Date
    val productSku: String
    val transactionType: TransactionType
    val sportId: SportId?
    val productId: String?

    //region Lifecycle
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("transaction_id"))
        this.description = json.getString("description")
        this.price = fromAny(json.getAny("price"))
        this.chargeDate = json.getDate("charge_date")
        this.productSku = json.getString("product_sku")
        // Type matching ignores case, so an unrecognised type string maps to unknown instead of
        // failing the mapping.
        this.transactionType = TransactionType.fromRawValue(json.getString("transaction_type"))
        // Both sportId and productId are null when this nested object, or the key inside it, is
        // absent.
        val origAttribs: JSONObject? = json.optJSONObject("original_transaction_attributes")
        val sportValue: Any? = origAttribs?.optAny("sport_id")
        this.sportId = if (sportValue != null) {
            SportId(sportValue)
        } else null
        this.productId = json.optJSONObject("original_transaction_attributes")?.optString("object_id")
    }

    constructor(id: Id,
                description: String,
                transactionType: TransactionType,
                productType: String,
                productId: String?,
                price: Price,
                chargeDate: Date,
                sport: SportId?) {
        this.id              = id
        this.description     = description
        this.transactionType = transactionType
        // The productType argument fills productSku.
        this.productSku      = productType
        this.productId       = productId
        this.price           = price
        this.chargeDate      = chargeDate
        this.sportId         = sport
    }
}
