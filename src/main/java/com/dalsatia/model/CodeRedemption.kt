/*
 * Holds the vouchers and wallet recharges that result from redeeming a code, built either from a
 * JSON object or from ready lists.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CodeRedemption : JSONMappable {
    val vouchers: List<Voucher>
    val walletRecharges: List<WalletMovement>

    /**
     * Both the "vouchers" and "wallet_recharges" arrays are read, with no fallback for a missing
     * key.
     */
    constructor(json: JSONObject) : super(json) {
        vouchers = json.getJSONArray("vouchers").flatMap { Voucher(it) }
        walletRecharges = json.getJSONArray("wallet_recharges").flatMap { WalletMovement(it) }
    }

    constructor(vouchers: List<Voucher>, walletRecharges: List<WalletMovement>) : super() {
        this.vouchers = vouchers
        this.walletRecharges = walletRecharges
    }
}
