/*
 * Declares redemption of a user-entered code string, resolving to a CodeRedemption.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.CodeRedemption

import com.gardator.foundation.promise.Promise

interface ICodeService {
    fun redeemCode(code: String): Promise<CodeRedemption>
}
