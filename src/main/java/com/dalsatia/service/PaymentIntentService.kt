/*
 * Wraps the payment-intent endpoints under /v1/payment_intents. Each public operation builds a
 * nested parameter map and hands it to one of three private helpers: get for reads, patch for
 * changes to an existing intent, and post for creation and confirmation data. Each helper builds
 * an HttpRequest with the shared timeout, runs it through the injected IHttpClient and chains the
 * response into a mapper. The mapper either yields a PaymentIntent or rejects with
 * AnemoneException.notMappable. The class keeps no state beyond the client and the timeout, so its
 * operations can be called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.HttpResponse
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentCartItemType
import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.people.User
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

/**
 * The timeout is passed unchanged to every request this class builds, in whatever unit HttpRequest
 * expects.
 */
class PaymentIntentService(
    private val httpClient: IHttpClient,
    private val timeout: Long = 60
) : IPaymentIntentService {

    /**
     * The params may be null, as fetchPaymentIntent passes them. Mapping runs in flatMap on the
     * response that execute produces.
     */
    private fun get(endpoint: String, params: Map<String, Any>?): Promise<PaymentIntent> {
        val request = HttpRequest.get(endpoint, params, timeout = timeout)
        return httpClient.execute(request)
            .flatMap { response ->
                mapPaymentIntentResponse(response)
            }
    }

    /**
     * Turns a response body into a PaymentIntent: it decodes the bytes as a Kotlin String (UTF-8),
     * parses them with org.json, wraps the result in the project's JSONObject and lets the
     * transformer build the object. Every failure is logged and ends as a rejection, never as a
     * thrown exception.
     */
    private fun mapPaymentIntentResponse(response: HttpResponse): Promise<PaymentIntent> {
        val transformer = JSONTransformer(::PaymentIntent)
        val bytes = response.body
        return Promise(0.0, true) { fulfill: (PaymentIntent) -> Unit, reject: (Exception) -> Unit ->
            var transformedObject: PaymentIntent? = null

            // An empty body skips parsing, so transformedObject stays null and the promise rejects
            // with notMappable without logging a warning.
            if (bytes.isNotEmpty()) {
                try {
                    val data = String(bytes)
                    val jsonObject = org.json.JSONObject(data)
                    var json = JSONObject(jsonObject)

                    // When the transformer declares a jsonKey, the intent is read from the object
                    // under that key rather than from the top level. An exception from this lookup
                    // is caught and logged by the outer catch.
                    transformer.jsonKey?.let { key ->
                        json = json.getJSONObject(key)
                    }

                    // The inner try separates construction failures, which log e.cause, from parse
                    // failures, which the outer catch logs with the exception itself.
                    try {
                        transformedObject = transformer.initObject(json) as PaymentIntent
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${PaymentIntent::class.simpleName} because ${e.cause}")
                    }
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not transform object of type ${PaymentIntent::class.simpleName} because $e")
                }
            }
            // Every failure path leaves transformedObject null, so the promise settles once: it is
            // fulfilled with the object or rejected with notMappable.
            transformedObject?.let { transformedObject ->
                fulfill(transformedObject)
            } ?: run {
                reject(AnemoneException.notMappable)
            }
        }
    }

    /**
     * The params are typed Any?, so callers can pass nested maps of any shape; how they are
     * encoded is up to HttpRequest.patch.
     */
    private fun patch(endpoint: String, params: Any?): Promise<PaymentIntent> {
        val request = HttpRequest.patch(endpoint, params, timeout = timeout)
        return httpClient.execute(request)
            .flatMap { response ->
                mapPatchResponse(response)
            }
    }

    /**
     * Uses the same parsing and rejection steps as mapPaymentIntentResponse, applied to PATCH
     * responses.
     */
    private fun mapPatchResponse(response: HttpResponse): Promise<PaymentIntent> {
        val transformer = JSONTransformer(::PaymentIntent)
        val bytes = response.body
        return Promise(0.0, true) { fulfill: (PaymentIntent) -> Unit, reject: (Exception) -> Unit ->
            var transformedObject: PaymentIntent? = null

            if (bytes.isNotEmpty()) {
                try {
                    val data = String(bytes)
                    val jsonObject = org.json.JSONObject(data)
                    var json = JSONObject(jsonObject)

                    transformer.jsonKey?.let { key ->
                        json = json.getJSONObject(key)
                    }

                    try {
                        transformedObject = transformer.initObject(json) as PaymentIntent
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${PaymentIntent::class.simpleName} because ${e.cause}")
                    }
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not transform object of type ${PaymentIntent::class.simpleName} because $e")
                }
            }
            transformedObject?.let { transformedObject ->
                fulfill(transformedObject)
            } ?: run {
                reject(AnemoneException.notMappable)
            }
        }
    }

    /**
     * Used both to create an intent and to send confirmation data; params may be null, as
     * updateData allows.
     */
    private fun post(endpoint: String, params: Any?): Promise<PaymentIntent> {
        val request = HttpRequest.post(endpoint, params, timeout = timeout)
        return httpClient.execute(request)
            .flatMap { response ->
                mapPostResponse(response)
            }
    }

    /**
     * Uses the same parsing and rejection steps as mapPaymentIntentResponse, applied to POST
     * responses.
     */
    private fun mapPostResponse(response: HttpResponse): Promise<PaymentIntent> {
        val transformer = JSONTransformer(::PaymentIntent)
        val bytes = response.body
        return Promise(0.0, true) { fulfill: (PaymentIntent) -> Unit, reject: (Exception) -> Unit ->
            var transformedObject: PaymentIntent? = null

            if (bytes.isNotEmpty()) {
                try {
                    val data = String(bytes)
                    val jsonObject = org.json.JSONObject(data)
                    var json = JSONObject(jsonObject)

                    transformer.jsonKey?.let { key ->
                        json = json.getJSONObject(key)
                    }

                    try {
                        transformedObject = transformer.initObject(json) as PaymentIntent
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${PaymentIntent::class.simpleName} because ${e.cause}")
                    }
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not transform object of type ${PaymentIntent::class.simpleName} because $e")
                }
            }
            transformedObject?.let { transformedObject ->
                fulfill(transformedObject)
            } ?: run {
                reject(AnemoneException.notMappable)
            }
        }
    }

    /**
     * The voucher id is nested three levels deep, giving the body
     * {"cart":{"item":{"cart_item_voucher_id":voucherId}}}.
     */
    override fun applyVoucher(
        paymentIntentId: Id,
        voucherId: Id
    ): Promise<PaymentIntent> {
        val params = mapOf(
            "cart" to mapOf(
                "item" to mapOf(
                    "cart_item_voucher_id" to voucherId
                )
            )
        )
        return patch("/v1/payment_intents/$paymentIntentId", params)
    }

    /**
     * Cancels by patching only the status field to PaymentIntentStatus.canceled.
     */
    override fun cancelPaymentIntent(paymentIntentId: Id): Promise<PaymentIntent> {
        val params = mapOf(
            "status" to PaymentIntentStatus.canceled
        )
        return patch("/v1/payment_intents/$paymentIntentId", params)
    }

    /**
     * Only the payment method's id is sent, never the whole PaymentMethod.
     */
    override fun confirmPayment(
        paymentIntentId: Id,
        paymentMethod: PaymentMethod,
        paymentMethodData: Map<String, Any?>?
    ): Promise<PaymentIntent> {
        val params: MutableMap<String, Any?> = mutableMapOf(
            "selected_payment_method_id" to paymentMethod.id
        )
        // The data key is added only when paymentMethodData is non-null, so a null argument leaves
        // the key out rather than sending it as null.
        paymentMethodData?.let {
            params["selected_payment_method_data"] = it
        }
        return patch("/v1/payment_intents/$paymentIntentId", params)
    }

    /**
     * Posts to the collection endpoint, allowing every type in PaymentMethodType.all, with User.me
     * as user_id and the request's map as the cart's requested_item.
     */
    override fun createPaymentIntent(request: PaymentIntentRequest): Promise<PaymentIntent> {
        val requestedItem = request.toRequestMap()
        val params = mapOf(
            "allowed_payment_method_types" to PaymentMethodType.all,
            "user_id" to User.me,
            "cart" to mapOf(
                "requested_item" to requestedItem
            )
        )
        return post("/v1/payment_intents", params)
    }

    override fun fetchPaymentIntent(paymentIntentId: Id): Promise<PaymentIntent> {
        return get("/v1/payment_intents/$paymentIntentId", null)
    }

    /**
     * Each pair becomes {"user_id": first, "team_id": second}, and list order is kept. An empty
     * list sends an empty partners array.
     */
    override fun setPartners(
        paymentIntentId: Id,
        partnersData: List<Pair<Id, Id>>
    ): Promise<PaymentIntent> {
        val partners = partnersData.map {
            mapOf(
                "user_id" to it.first,
                "team_id" to it.second
            )
        }
        val params = mapOf(
            "cart" to mapOf(
                "item" to mapOf(
                    "cart_item_data" to mapOf(
                        "partners" to partners
                    )
                )
            )
        )
        return patch("/v1/payment_intents/$paymentIntentId", params)
    }

    /**
     * Each map entry becomes {"product_extra_id", "amount"}; where that list goes in the body
     * depends on the cart item's type.
     */
    override fun setProductExtras(
        paymentIntent: PaymentIntent,
        productExtras: Map<ProductExtra, Int>
    ): Promise<PaymentIntent> {
        val params = mutableMapOf<String, Any>()
        val productExtrasKeys = productExtras.map {
            mapOf(
                "product_extra_id" to it.key.id,
                "amount" to it.value
            )
        }

        when (paymentIntent.cart.item.type) {
            // For reservations, all match registrations are sent back. The extras are attached
            // only to the registration whose user_id equals the intent's userId.description, and
            // the others are passed on unchanged. If the item data has no match_registrations
            // array, the value sent is null.
            PaymentIntentCartItemType.reservation -> {
                val matchRegistrations = paymentIntent.cart.item
                    .data.optJSONArray("match_registrations")
                    ?.toObjectList()
                    ?.map {
                        // The comparison is on strings, so the stored user_id must match
                        // userId.description exactly.
                        if (it.getString("user_id") == paymentIntent.userId.description) {
                            it.putValue(
                                "product_extra_orders",
                                productExtrasKeys
                            )
                        }
                        it.toMap()
                    }
                params["cart"] = mapOf(
                    "item" to mapOf(
                        "cart_item_data" to mapOf(
                            "match_registrations" to matchRegistrations
                        )
                    )
                )
            }
            // For matches, the orders sit directly in cart_item_data, since there are no
            // per-registration entries to target.
            PaymentIntentCartItemType.match -> {
                params["cart"] = mapOf(
                    "item" to mapOf(
                        "cart_item_data" to mapOf(
                            "product_extra_orders" to productExtrasKeys
                        )
                    )
                )
            }
            else -> {}
        }
        return patch("/v1/payment_intents/${paymentIntent.id}", params)
    }

    override fun splitPayment(
        paymentIntent: PaymentIntent,
        splitItems: List<PaymentIntentSplitItemRequest>
    ): Promise<PaymentIntent>  {
        // Merges the product extras of every match registration into one map keyed by
        // ProductExtra. When the same extra appears in more than one registration, the later
        // amount replaces the earlier one: for example, {X:2} followed by {X:1} yields X:1. If no
        // registration carries extras, the result is null and no orders are attached below.
        val productExtras = paymentIntent.cart.item
            .getMatchRegistrations()
            ?.mapNotNull { it.extraInfo?.productExtras }
            ?.let {
                // The map is only created once there is at least one product extra
                var productExtraMap: MutableMap<ProductExtra, Int>? = null
                for (entry in it) {
                    for ((key, value) in entry) {
                        if (productExtraMap == null) {
                            productExtraMap = mutableMapOf()
                        }
                        productExtraMap[key] = value
                    }
                }
                productExtraMap
            }
            ?.map {
                mapOf(
                    "product_extra_id" to it.key.id,
                    "amount" to it.value
                )
            }

        // Each split item is turned into JSON, and the merged extras are attached only to the
        // entry whose user_id equals the intent owner's userId.description.
        val matchRegistrations = splitItems
            .map {
                it.toJSONObject()
            }
            .map {
                // The null check covers the case with no extras, so no empty product_extra_orders
                // key is added.
                if (productExtras != null && it.getString("user_id") == paymentIntent.userId.description) {
                    it.putValue(
                        "product_extra_orders",
                        productExtras
                    )
                }
                it.toMap()
            }

        // Only match_registrations is sent, built from splitItems, so registrations not in
        // splitItems are not part of this body.
        val params = mapOf(
            "cart" to mapOf(
                "item" to mapOf(
                    "cart_item_data" to mapOf(
                        "match_registrations" to matchRegistrations
                    )
                )
            )
        )
        return patch("/v1/payment_intents/${paymentIntent.id}", params)
    }

    /**
     * Posts the caller's map unchanged to the intent's confirmation sub-resource; a null map is
     * passed through as is.
     */
    override fun updateData(paymentIntentId: Id, data: Map<String, Any>?): Promise<PaymentIntent> {
        return post("/v1/payment_intents/$paymentIntentId/confirmation", data)
    }
}
