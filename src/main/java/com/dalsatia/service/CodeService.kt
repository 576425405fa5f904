/*
 * Redeems a code by POSTing to its redemptions endpoint, then maps the JSON reply into a
 * CodeRedemption.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.payment.CodeRedemption
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

class CodeService(private val httpClient: IHttpClient) : ICodeService {
    override fun redeemCode(code: String): Promise<CodeRedemption> {
        // User.me goes in the body as user_id; the code travels only in the path.
        val parameters = mapOf("user_id" to User.me)
        val transformer = JSONTransformer(::CodeRedemption)
        return httpClient
            .post("/v1/codes/$code/redemptions", parameters)
            .flatMap(transformer::mapObject)
    }
}
