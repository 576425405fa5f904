/*
 * Weather is either the loading singleton or loaded with forecasts, so an exhaustive when needs no
 * else.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailWeatherState  {
    object loading : TenantDetailWeatherState()
    data class loaded(val forecasts: List<TenantDetailWeatherForecastItem>): TenantDetailWeatherState()
}
