/*
 * Maps a user wallet from JSON, or from values, into its balance, minimum charge, flags, optional
 * tenant and list of movements. The JSON constructor is lenient with optional parts: it defaults
 * the type and the recharge flag, drops movements that fail to map and turns a bad tenant id into
 * null. Missing required keys such as wallet_id or balance are not caught here.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.tenant.TenantId

class Wallet : JSONMappable {
    val id:                        Id
    val type:                      WalletType?
    val name:                      String?
    val balance:                   Price
    val active:                    Boolean
    val movements:                 List<WalletMovement?>?
    val minChargeAmount:           Price
    val customizableRechargeAmount: Boolean
    val tenantId:                  TenantId?

    //region Lifecycle
    @Suppress("unused")
    constructor(json: JSONObject) : super(json) {
        this.id        = Id(json.getAny("wallet_id"))
        // A missing type is mapped as "GARDATOR".
        this.type      = WalletType.fromRawValue(json.optString("type") ?: "GARDATOR")
        this.name      = json.optString("name")
        this.balance   = fromAny(json.getAny("balance"))
        this.active    = json.getBoolean("active")
        this.minChargeAmount = fromAny(json.getAny("min_charge_amount"))
        // An absent flag means recharge amounts can be customised.
        this.customizableRechargeAmount = json.optBoolean("customizable_recharge_amount") ?: true

        // Movements that fail to map are kept as null entries
        this.movements = try {
            // mapNotNull drops each movement whose constructor throws, so the list holds no nulls;
            // a missing or unreadable array makes the whole field null instead.
            json.getJSONArray("movements").mapNotNull { try { WalletMovement(it) } catch (ex: Exception) { null } }
        } catch (ex: Exception) {
            null
        }
        val tenantValue: Any? = json.optAny("tenant_id")
        this.tenantId  = if (tenantValue != null) {
            // An unparseable tenant id becomes null, just like an absent one.
            try { TenantId(tenantValue) } catch (ex: Exception) { null }
        } else null
    }

    constructor(id: Id, type: WalletType?, name: String?, balance: Price, active: Boolean,
                movements: List<WalletMovement?>?, minChargeAmount: Price,
                customizableRechargeAmount: Boolean, tenantId: TenantId?) {
        this.id                         = id
        this.type                       = type
        this.name                       = name
        this.balance                    = balance
        this.active                     = active
        this.movements                  = movements
        this.minChargeAmount            = minChargeAmount
        this.customizableRechargeAmount = customizableRechargeAmount
        this.tenantId                   = tenantId
    }
    //endregion
}
