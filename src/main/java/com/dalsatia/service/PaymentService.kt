/*
 * Wraps the payment-card HTTP calls: listing cards, creating a setup intent for adding a card, and
 * deleting a card. Each public method first reads the shared login LiveData; when logged out it
 * returns a Promise built from AnemoneException.denied and sends no request. Otherwise the HTTP
 * promise is chained into model objects through a JSONTransformer, or into Unit for deletes.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.SetupIntentAddCard
import com.gardator.foundation.promise.Promise

class PaymentService(
    private val httpClient: IHttpClient,
    private val loginState: LiveData<Boolean>
) : IPaymentService {

    private fun isLoggedIn(): Boolean {
        // A null value, as before the LiveData is first set, counts as logged out.
        return loginState.value ?: false
    }

    override fun fetchCreditCards(): Promise<List<CreditCard>> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }

        // Each element of the response array becomes a CreditCard through toCreditCard.
        val transformer = JSONTransformer(::toCreditCard)
        val endpoint = "/v4/payment_cards"
        return httpClient.get(endpoint, null)
            .flatMap(transformer::mapArray)
    }

    override fun addCreditCard(userId: Id, countryCode: String): Promise<SetupIntentAddCard> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }

        // Both values are sent in the post as user_id and country_code.
        val params = mapOf("user_id" to userId, "country_code" to countryCode)
        val transformer = JSONTransformer(::toSetupIntentAddCard)

        val endpoint = "/v1/setup_intents"
        return httpClient.post(endpoint, params)
            .flatMap(transformer::mapObject)
    }

    override fun deleteCard(cardId: Id): Promise<Unit> {
        if (!isLoggedIn()) {
            return Promise(AnemoneException.denied)
        }

        // The card id goes into the path through its string form.
        val endpoint = "/v4/payment_cards/$cardId"
        return httpClient.delete(endpoint, null)
            .map(::discardResponse)
    }

    /**
     * The bytes are ignored, so a finished delete resolves to Unit.
     */
    private fun discardResponse(response: ByteArray) {}

    private fun toCreditCard(payload: JSONObject): CreditCard {
        return CreditCard(payload)
    }

    private fun toSetupIntentAddCard(payload: JSONObject): SetupIntentAddCard {
        return SetupIntentAddCard(payload)
    }

}
