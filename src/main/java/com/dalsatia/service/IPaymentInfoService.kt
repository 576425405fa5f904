/*
 * Reads payment info and receipts by payment id and sends receipts; both receipt calls also take a
 * ReceiptType.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.PaymentInfo

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.ReceiptType
import com.gardator.foundation.promise.Promise

interface IPaymentInfoService {
    fun fetchReceipt(paymentId: Id, type: ReceiptType): Promise<Boolean>
    fun fetchPaymentInfo(paymentId: Id): Promise<PaymentInfo>
    fun sendReceipt(paymentId: Id, type: ReceiptType): Promise<Unit>
}
