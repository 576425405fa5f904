/*
 * Wraps the alert-settings REST endpoints behind IPriorityAlertService, turning each call into a
 * request on the injected HTTP client and each response into a Promise. List and single-object
 * bodies are parsed into PriorityNotificationAlert values through JSONTransformer, while one
 * method reads only a count from the response. The class holds no state beyond the client, so its
 * methods can be called in any order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.foundation.promise.Promise

class PriorityAlertService(

    private val httpClient: IHttpClient

) : IPriorityAlertService {

    override fun fetchPriorityAlert(alertId: Id): Promise<Unit> {
        val endpoint = "/v1/alerts/settings/$alertId"
        return httpClient.delete(endpoint, null).map { Unit }
    }

    override fun fetchPriorityAlerts (
        userId: Id,
        pagination: PaginationOptions?

    ): Promise<List<PriorityNotificationAlert>> {
        // Sorting is sent as a field and direction pair, descending on enabled; pagination keys
        // merged later overwrite any entry of the same name.
        val params = mutableMapOf<String, Any>(
            "sort" to listOf("enabled", "desc"),
            "user_id" to userId.value,
        )

        if (pagination != null) {
            params.putAll(pagination.toQueryMap())
        }

        // mapArray parses the body as a list, building each element with the
        // PriorityNotificationAlert constructor.
        return httpClient
            .get("/v1/alerts/settings", params)
            .flatMap(JSONTransformer<PriorityNotificationAlert> { PriorityNotificationAlert(it) }::mapArray)
    }

    override fun addPriorityAlert(
        alert: PriorityAlertCreateRequest

    ): Promise<PriorityNotificationAlert> {
        return httpClient
            .post("/v1/alerts/settings", alert.toParams())
            .flatMap(JSONTransformer<PriorityNotificationAlert> { PriorityNotificationAlert(it) }::mapObject)
    }

    override fun updatePriorityAlert(
        alertId: Id,
        alert: PriorityAlertCreateRequest

    ): Promise<PriorityNotificationAlert> {
        val endpoint = "/v1/alerts/settings/$alertId"
        return httpClient
            .put(endpoint, alert.toParams())
            .flatMap(JSONTransformer<PriorityNotificationAlert> { PriorityNotificationAlert(it) }::mapObject)
    }

    override fun dismissPriorityAlerts(
        userId: Id

    ): Promise<Int> {
        val params = mutableMapOf("user_id" to userId.value)
        // Built by hand rather than through get() so the count header can travel with the user_id
        // filter.
        val request = HttpRequest.get(
            "/v1/alerts/settings",
            params,
            mapOf(HttpRequest.countHeaderName to HttpRequest.countHeaderValue),
        )
        // Resolves to the count of the user's alerts in the "total" header, or 0 when the response carries none.
        return httpClient.execute(request).map { it.total ?: 0 }
    }
}
