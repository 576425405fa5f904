/*
 * Holds one forecast entry, an optional drawable resource id with temperature and time strings.
 */
package com.gardator.modules.tenant.model

import androidx.annotation.DrawableRes

data class TenantDetailWeatherForecastItem(
    @DrawableRes val image: Int?,
    val temperature: String,
    val time: String
)
