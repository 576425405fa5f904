/*
 * A wallet model with a balance, a minimum charge, an optional tenant and its movements, parsed
 * from JSON or built directly. Parsing is strict for id, balance, active and min_charge_amount,
 * but lenient for the other fields, which fall back to defaults or null.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Wallet : JSONMappable {
    val id: Id
    val type: WalletType?
    val name: String?
    val balance: Price
    val active: Boolean
    val movements: List<WalletMovement>?

    val minChargeAmount: Price
    val customizableRechargeAmount: Boolean
    val tenantId: TenantId?

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("wallet_id"))
        // A missing type string is read as GARDATOR before conversion.
        type = WalletType.fromRawValue(json.optString("type") ?: "GARDATOR")
        name = json.optString("name")
        balance = Price(json.getAny("balance"))
        active = json.getBoolean("active")
        minChargeAmount = Price(json.getAny("min_charge_amount"))
        // An absent flag is treated as true, meaning the recharge amount can be customized.
        customizableRechargeAmount = json.optBoolean("customizable_recharge_amount") ?: true
        // A movement that fails to parse gives null inside flatMap instead of throwing. A missing
        // or unreadable array makes movements null, which is distinct from an empty list.
        movements = try {
            json.getJSONArray("movements").flatMap {
                try {
                    WalletMovement(it)
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
        // A tenant_id that is present but cannot be parsed becomes null rather than failing the
        // whole wallet.
        tenantId = json.optAny("tenant_id")?.let {
            try {
                TenantId(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    constructor(
        id: Id,
        type: WalletType?,
        name: String?,
        balance: Price,
        active: Boolean,
        movements: List<WalletMovement>?,

        minChargeAmount: Price,
        customizableRechargeAmount: Boolean,
        tenantId: TenantId?
    ) : super() {
        this.id = id
        this.type = type
        this.name = name
        this.balance = balance
        this.active = active
        this.movements = movements
        this.minChargeAmount = minChargeAmount
        this.customizableRechargeAmount = customizableRechargeAmount
        this.tenantId = tenantId
    }
}
