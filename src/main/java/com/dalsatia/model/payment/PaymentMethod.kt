/*
 * Builds a payment method either from JSON or from given values. When mapping JSON, it parses the
 * type first and lets that type decide how the nested data object is read. Equality and hashing
 * use only the id, so methods with the same id are equal whatever their name, type or data.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import org.json.JSONException

class PaymentMethod : JSONMappable {

    // Attributes
    val id: Id
    val name: String
    val methodType: PaymentMethodType
    val data: Any?

    // Constructors
    constructor(json: JSONObject): super(json) {
        this.id = Id(json.getAny("payment_method_id"))
        this.name = json.getString("name")
        val methodTypeString = json.getString("method_type")
        // An unrecognised method_type aborts construction with a JSONException that names the
        // offending value.
        this.methodType = PaymentMethodType.fromRawValue(methodTypeString)
            ?: throw JSONException("Unexpected PaymentMethodType $methodTypeString")
        // The type picks the class of data. Types with no case here, such as cash or direct, get
        // null, and their data key is never read.
        this.data = when (this.methodType) {
            PaymentMethodType.creditCard -> CreditCard(json.getJSONObject("data"))
            PaymentMethodType.wallet -> Wallet(json.getJSONObject("data"))
            PaymentMethodType.offer -> OfferPurchase(json.getJSONObject("data"))
            // For merchant wallets, any exception while reading data is caught and data becomes
            // null, so the method still maps.
            PaymentMethodType.merchantWallet -> try { MerchantWallet(json.getJSONObject("data")) } catch (e: Exception) { null }
            else -> null
        }
    }

    /**
     * Nothing checks that the class of data matches methodType, and data defaults to null.
     */
    constructor(
        id: Id,
        name: String,
        methodType: PaymentMethodType,
        data: Any? = null
    ): super() {
        this.id = id
        this.name = name
        this.methodType = methodType
        this.data = data
    }

    // Operators
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
