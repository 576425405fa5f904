/*
 * Fetches debts from the HTTP API and maps the JSON array in the response into a list of Debt.
 * fetchDebts sends a GET with fixed query parameters and chains the returned bytes through flatMap
 * into a Promise created with executeInBackground set. mapArray then parses the bytes, builds each
 * element through the transformer, and settles the promise with either the list or
 * AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.people.User
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

class DebtService(private val httpClient: IHttpClient) : IDebtService {

    /**
     * The query always sends User.me as user_id and false as is_settled.
     */
    override fun fetchDebts(): Promise<List<Debt>> =
        mapOf("user_id" to User.me, "is_settled" to false).let { parameters ->
            JSONTransformer(initObject = { toDebt(it) }).let { transformer ->
                httpClient.get("/v1/debts", parameters)
                    .flatMap { bytes ->
                        Promise<List<Debt>>(executeInBackground = true) { fulfill, reject ->
                            mapArray(transformer, bytes, fulfill, reject)
                        }
                    }
            }
        }

    private fun toDebt(it: JSONObject) = Debt(it)

    // Parses the response body into a list of Debt; rejects with notMappable when that fails.
    private fun mapArray(
        transformer: JSONTransformer<Debt>, bytes: ByteArray,
        fulfill: (List<Debt>) -> Unit,
        reject: (Exception) -> Unit
    ) {
        var objs: List<Debt>? = null
        if (bytes.isNotEmpty()) try {
            // With jsonKey set, the body must be an object holding the array under that key;
            // otherwise the body itself must be a top-level array.
            val array = transformer.jsonKey?.let {
                JSONArray(org.json.JSONObject(String(bytes, Charsets.UTF_8)).getJSONArray(it))
            } ?: JSONArray(org.json.JSONArray(String(bytes, Charsets.UTF_8)))
            objs = array
                .mapNotNull {
                    try {
                        transformer.initObject.invoke(it)
                    } catch (ex: Exception) {
                        Log.error(
                            "JSONTransformer",
                            "Can not instantiate object of type ${Debt::class.simpleName} because ${ex.cause}"
                        )
                        null
                    }
                }
        } catch (ex: Exception) {
            Log.error(
                "JSONTransformer",
                "Can not transform array of type ${Debt::class.simpleName} because $ex"
            )
        }
        // An empty array still fulfills with an empty list; only an empty body or a parse failure
        // rejects.
        objs?.let(fulfill) ?: reject(AnemoneException.notMappable)
    }
}
