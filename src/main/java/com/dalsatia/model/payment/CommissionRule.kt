/*
 * Builds the list of refund commissions from the REFUND object's
 * "commission_by_product_and_payment_method" array. Each element names a payment method type and
 * maps cart item types to commission objects. Every entry in those maps becomes one Commission
 * tagged with both types.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CommissionRule : JSONMappable {
    val commissions: List<Commission>

    constructor(json: JSONObject) : super(json) {
        val commissionArrayNode = json.optJSONObject("REFUND")?.optJSONArray("commission_by_product_and_payment_method")

        // If the REFUND object or its array is missing, the result is an empty list rather than a
        // failure.
        if (commissionArrayNode == null) {
            this.commissions = listOf()
            return
        }

        val allCommissions = mutableListOf<Commission>()

        commissionArrayNode.forEachObject { parseCommissions(allCommissions, it) }

        this.commissions = allCommissions
    }

    constructor(
        commisions: List<Commission>
    ) : super() {
        this.commissions = commisions
    }

    private fun parseCommissions(allCommissions: MutableList<Commission>, jsonByType: JSONObject) {
        val paymentMethodTypeVal = jsonByType.optString("payment_method_type")?.let { PaymentMethodType.fromRawValue(it) }
        val commissionByProductJson = jsonByType.optJSONObject("commission_by_product")

        // An element without "commission_by_product" adds nothing.
        if (commissionByProductJson != null) {
            commissionByProductJson.keys().forEach {
                val paymentIntentCartItemTypeVal = PaymentIntentCartItemType.fromRawValue(it)
                // If the Commission constructor throws for an entry, that entry is skipped and the
                // rest still load. For example, an element with payment method X and products A
                // and B gives two commissions that both carry X.
                val commission = try { Commission(commissionByProductJson.getJSONObject(it)) } catch (e: Exception) { null }
                if (commission != null) {
                    commission.paymentMethodType = paymentMethodTypeVal
                    commission.paymentIntentCartItemType = paymentIntentCartItemTypeVal
                    allCommissions.add(commission)
                }
            }
        }
    }
}
