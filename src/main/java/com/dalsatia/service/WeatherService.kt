/*
 * Implements IWeatherService over an injected HTTP client. It sends a GET to the forecast path
 * with the tenant id and date range as parameters, then maps the JSON response into a
 * WeatherForecast within the promise chain.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.weather.WeatherForecast





import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.gardator.foundation.promise.Promise

import java.util.Date

class WeatherService(private val httpClient: IHttpClient): IWeatherService {
    override fun fetchForecast(tenantId: TenantId, from: Date, to: Date): Promise<WeatherForecast> {
        return this.httpClient.get(
            path = "/v1/weather_forecast",
            params = mapOf(
                "tenant_id" to tenantId,
                "from" to from,
                "to" to to
            )
        ).flatMap(JSONTransformer(WeatherForecast::class.java)::mapObject)
    }
}
