/*
 * Maps a stored payment method from JSON or builds one directly, attaching a type-specific payload
 * that method_type selects.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import org.json.JSONException

class PaymentMethod : JSONMappable
{
    val id: Id
    val name: String
    val methodType: PaymentMethodType
    val data: Any?

    constructor(json: JSONObject) : super(json)
    {
        id = Id(json.getAny("payment_method_id"))
        name = json.getString("name")
        val methodNameString = json.getString("method_type")
        // An unrecognized method_type aborts mapping with a JSONException instead of falling back
        // to a default type.
        this.methodType = PaymentMethodType.fromRawValue(methodNameString) ?: throw JSONException("Unexpected PaymentMethodType $methodNameString")
        this.data = when (methodType)
        {
            PaymentMethodType.creditCard -> CreditCard(json.getJSONObject("data"))
            PaymentMethodType.wallet -> Wallet(json.getJSONObject("data"))
            PaymentMethodType.offer -> OfferPurchase(json.getJSONObject("data"))
            // Unlike the other payload types, a merchant wallet payload that fails to map yields
            // null rather than failing the whole method.
            PaymentMethodType.merchantWallet -> try { MerchantWallet(json.getJSONObject("data")) } catch (e: Exception) { null }
            else -> null
        }
    }

    constructor(id: Id, name: String, methodType: PaymentMethodType, data: Any? = null)
    {
        this.id = id
        this.name = name
        this.methodType = methodType
        this.data = data
    }

    // Identity is the id alone, so two methods with equal ids but different names or data compare
    // equal; hashCode follows the same id.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        return (other as? PaymentMethod)?.id == this.id
    }

    override fun hashCode(): Int  = id.hashCode()
}
