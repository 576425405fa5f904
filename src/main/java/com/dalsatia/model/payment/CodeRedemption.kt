/*
 * Holds the vouchers and wallet recharges that come back from redeeming a code. It can be built
 * from a JSON object or directly from ready-made lists.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CodeRedemption : JSONMappable {
    val vouchers: List<Voucher>
    val walletRecharges: List<WalletMovement>

    constructor(json: JSONObject) : super(json) {
        // Each element of the "vouchers" array becomes a Voucher through parseVoucher.
        // walletRecharges is filled the same way from "wallet_recharges".
        vouchers = json
            .getJSONArray("vouchers")
            .mapNotNull(::parseVoucher)

        walletRecharges = json
            .getJSONArray("wallet_recharges")
            .mapNotNull(::parseWalletMovement)
    }

    constructor(
        vouchers: List<Voucher>,
        walletRecharges: List<WalletMovement>
    ) : super() {
        this.vouchers = vouchers
        this.walletRecharges = walletRecharges
    }

    private fun parseVoucher(json: JSONObject): Voucher = Voucher(json)

    private fun parseWalletMovement(json: JSONObject): WalletMovement = WalletMovement(json)
}
