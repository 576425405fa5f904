/*
 * Sends three kinds of suggestion to a server through the injected HTTP client and turns each JSON
 * reply into a Message. Each method builds a map of string parameters, posts it to a fixed path,
 * and chains the returned promise through a JSONTransformer whose mapper wraps the JSON object.
 * Owner and user tenant suggestions share one path and differ by their "type" value.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Message
import com.gardator.foundation.promise.Promise

class SuggestionService(private val httpClient: IHttpClient) : ISuggestionService {
    override fun suggestTenantByOwner(name: String, email: String, phone: String): Promise<Message> {
        val requestData = hashMapOf(
                "type" to "tenant",
                "tenant_name" to name,
                "tenant_email" to email,
                "tenant_phone" to phone
        )

        return this.httpClient.post(
                path = "/v2/suggestion/tenant",
                params = requestData
        ).flatMap(JSONTransformer(::toOwnerTenantMessage)::mapObject)
    }

    override fun suggestImprovement(comments: String): Promise<Message> {
        val requestData = hashMapOf(
                "comments" to comments
        )

        return this.httpClient.post(
                path = "/v2/suggestion/improvement",
                params = requestData
        ).flatMap(JSONTransformer(::toImprovementMessage)::mapObject)
    }

    override fun suggestTenantByUser(name: String, address: String?, comments: String?): Promise<Message> {
        val requestData = hashMapOf(
                "type" to "customer",
                "tenant_name" to name
        )

        // Address and comments are added only when non-null, so a null leaves the key out of the
        // request entirely.
        address?.let { requestData["tenant_address"] = it }

        comments?.let { requestData["comments"] = it }

        return this.httpClient.post(
                path = "/v2/suggestion/tenant",
                params = requestData
        ).flatMap(JSONTransformer(::toUserTenantMessage)::mapObject)
    }
}

/**
 * All three mappers pass the JSON object straight to the Message constructor.
 */
private fun toImprovementMessage(it: JSONObject): Message {
    return Message(it)
}

private fun toOwnerTenantMessage(it: JSONObject): Message {
    return Message(it)
}

private fun toUserTenantMessage(it: JSONObject): Message {
    return Message(it)
}
