/*
 * Fetches the current user's payment transactions, optionally one page at a time, and decodes the
 * response into Transaction models. The HTTP GET result is chained with flatMap into a Promise
 * that parses the bytes and resolves with the list. If the body is empty or the whole array fails
 * to parse, the call is rejected with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.payment.Transaction
import com.dalsatia.model.people.User
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

class TransactionsService(private val httpClient: IHttpClient) : ITransactionsService {

    private fun createTransaction(json: JSONObject) : Transaction {
        return Transaction(json)
    }

    override fun fetchTransactions(pagination : PaginationOptions?): Promise<List<Transaction>> {

        // The query always carries user_id. Pagination entries are merged in afterwards, so a
        // pagination key named user_id would replace it.
        val params: MutableMap<String, Any?> = mutableMapOf("user_id" to User.me)
        pagination?.let{
            params.putAll(pagination.toQueryMap())
        }

        val jsonTransformer = JSONTransformer<Transaction> {
            this.createTransaction(it)
        }

        return httpClient.get("/v1/transactions", params).flatMap { data ->
            Promise(executeInBackground = true, resolver = { fulfill, reject ->
                var items : List<Transaction>? = null
                if (data.isNotEmpty()){
                    try {
                        val responseAsString = String(data)
                        // The array sits under jsonKey when one is set; otherwise it is the whole
                        // body. Kotlin's String(ByteArray) decodes the body as UTF-8.
                        val json = JSONArray(if (jsonTransformer.jsonKey != null) org.json.JSONObject(responseAsString).getJSONArray(jsonTransformer.jsonKey ?: "") else org.json.JSONArray(responseAsString))
                        // Elements that fail to build are logged and skipped. The call still
                        // succeeds, possibly with fewer transactions than the server sent, or with
                        // none.
                        items = json.mapNotNull {
                            try {
                                jsonTransformer.initObject.invoke(it)
                            }
                            catch (ex : Exception) {
                                Log.warning("JSONTransformer", "Can not instantiate object of type ${Transaction::class.simpleName} because ${ex.cause}")
                                null
                            }
                        }
                    }
                    catch (ex : Exception){
                        Log.warning("JSONTransformer", "Can not transform array of type ${Transaction::class.simpleName} because ${ex}")
                    }
                }
                items?.let {
                    // This runs only when the array itself parsed; an empty body or a parse error
                    // leaves items null.
                    fulfill(items as List<Transaction>)
                } ?: run {
                    reject(
                        AnemoneException.notMappable
                    )
                }
            })
        }
    }

}
