/*
 * Declares asynchronous fetching of a tenant's weather forecast between two dates, delivered as a
 * Promise.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.weather.WeatherForecast





import com.gardator.foundation.promise.Promise

import java.util.Date

interface IWeatherService {
    fun fetchForecast(tenantId: TenantId, from: Date, to: Date): Promise<WeatherForecast>
}
