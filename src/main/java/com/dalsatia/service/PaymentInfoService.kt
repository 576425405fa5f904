/*
 * Wraps the payment and receipt HTTP endpoints behind promises, all sent through the injected
 * client. Each method builds a path or query from the payment id and receipt type, makes one
 * request, and maps the reply to a flag, a parsed PaymentInfo, or Unit.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.payment.ReceiptType
import com.gardator.foundation.promise.Promise

class PaymentInfoService(private val httpClient: IHttpClient) : IPaymentInfoService {

    override fun fetchReceipt(paymentId: Id, type: ReceiptType): Promise<Boolean> {
        val params = mapOf("receipt_type" to type.rawValue, "payment_id" to paymentId)
        val request = HttpRequest.get("/v1/player_receipts", params)
        // Resolves true for any positive response code; the body is ignored.
        return httpClient.execute(request)
                .map { res ->
                    res.code > 0
                }
    }

    override fun fetchPaymentInfo(paymentId: Id): Promise<PaymentInfo> {
        // flatMap hands the response to JSONTransformer, which builds the object with the
        // PaymentInfo constructor.
        return httpClient.get("/v4/payments/$paymentId", null)
                .flatMap(JSONTransformer<PaymentInfo>({ PaymentInfo(it) })::mapObject)
    }

    override fun sendReceipt(paymentId: Id, type: ReceiptType): Promise<Unit> {
        // Both parameters travel in the query string, since the POST body is null.
        val endpoint = "/v1/player_receipts/emails?payment_id=$paymentId&receipt_type=${type.rawValue}"
        // The response is discarded and mapped to Unit.
        return httpClient.post(endpoint, null)
                .map { it ->
                }
    }


}
