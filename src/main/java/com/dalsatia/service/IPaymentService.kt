/*
 * Lists, adds and deletes stored credit cards; adding takes a user id and country code and
 * resolves to a SetupIntentAddCard.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.SetupIntentAddCard

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IPaymentService {
     fun fetchCreditCards(): Promise<List<CreditCard>>
     fun addCreditCard(userId: Id, countryCode: String): Promise<SetupIntentAddCard>
     fun deleteCard(cardId: Id): Promise<Unit>
}
