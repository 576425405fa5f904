package com.gardator.modules.payment.extensions

import com.dalsatia.model.payment.Voucher
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.isInFuture
import com.gardator.modules.payment.R
import com.synedor.utils.Context
import java.util.Date

val Voucher.formattedExpirationText: String?
    get() {

        // A voucher without an expiration date gets the "never expire" text.
        val expirationDate = this.expirationDate ?: return Context.getString2(R.string.voucher_list_vouchers_never_expire)

        // Vouchers that have already expired get no text, so callers must handle null.
        if (!expirationDate.isInFuture()) {
            return null
        }

        /*
        The voucher expires sometime today or some following day
         */
        val daysDiff = Date().daysBetween(expirationDate)

        /*
        Look if the voucher is expiring today.
        */
        if (daysDiff <= 0) {
            return Context.getString2(R.string.voucher_list_vouchers_before_midnight_expiration)
        }

        /*
        Look if the voucher is expiring tomorrow.
        */
        if (daysDiff <= 1) {
            return Context.getString2(R.string.voucher_list_vouchers_tomorrow_expiration)
        }

        /*
        The voucher is expiring in N days
         */
        return Context.getFormattedString(R.string.voucher_list_vouchers_n_days_expiration, daysDiff.toString())
    }
