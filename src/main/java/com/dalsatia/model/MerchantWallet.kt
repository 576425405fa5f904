/*
 * Holds a merchant wallet's id, name and balance, built directly or from JSON, where the id comes
 * from merchant_wallet_id and the balance is wrapped in Price.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MerchantWallet: JSONMappable {
    val id: Id
    val balance: Price
    val name: String

    constructor(json: JSONObject): super(json) {
        this.id = Id(json.getAny("merchant_wallet_id"))
        this.balance = Price(json.getAny("balance"))
        this.name = json.getString("name")
    }

    constructor(id: Id, balance:Price, name: String) {
        this.id = id
        this.balance = balance
        this.name = name
    }


}
