/*
 * Holds a merchant wallet's id, balance and name, read from the "merchant_wallet_id", "balance"
 * and "name" keys or passed in directly.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class MerchantWallet : JSONMappable {
    val merchantWalletId: Id
    val balance: Price
    val name: String

    constructor(json: JSONObject) : super(json) {
        this.merchantWalletId = Id(json.getAny("merchant_wallet_id"))
        // The balance goes through fromAny, the same price parsing that Debt and Offer use.
        this.balance = fromAny(json.getAny("balance"))
        this.name = json.getString("name")
    }

    constructor(
        id: Id,
        balance: Price,
        name: String,
    ) : super() {
        this.merchantWalletId = id
        this.balance = balance
        this.name = name
    }
}
